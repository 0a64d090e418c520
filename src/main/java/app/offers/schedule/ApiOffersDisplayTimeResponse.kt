package app.offers.schedule

import com.google.gson.annotations.SerializedName as c_2

/**
 * Raw response object containing information about the display time when the offer should be shown.
 * It contains objects representing the time range available on each day of the week or for all days of the week.
 */
data class ApiOffersDisplayTimeResponse(
    @c_2("Any")
    val any: List<ApiOfferDisplayTimeRange>? = null,
    @c_2("Mon")
    val monday: List<ApiOfferDisplayTimeRange>? = null,
    @c_2("Tue")
    val tuesday: List<ApiOfferDisplayTimeRange>? = null,
    @c_2("Wed")
    val wednesday: List<ApiOfferDisplayTimeRange>? = null,
    @c_2("Thu")
    val thursday: List<ApiOfferDisplayTimeRange>? = null,
    @c_2("Fri")
    val friday: List<ApiOfferDisplayTimeRange>? = null,
    @c_2("Sat")
    val saturday: List<ApiOfferDisplayTimeRange>? = null,
    @c_2("Sun")
    val sunday: List<ApiOfferDisplayTimeRange>? = null
)
