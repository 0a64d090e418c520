package app.offers.schedule

import com.google.gson.annotations.SerializedName
/**
 * Raw response object containing information about the display time when the offer should be shown.
 * It contains objects representing the time range available on each day of the week or for all days of the week.
 */
data class ApiOffersDisplayTimeResponse(
    @SerializedName("Any")
    val any: List<ApiOfferDisplayTimeRange>? = null,
    @SerializedName("Mon")
    val monday: List<ApiOfferDisplayTimeRange>? = null,
    @SerializedName("Tue")
    val tuesday: List<ApiOfferDisplayTimeRange>? = null,
    @SerializedName("Wed")
    val wednesday: List<ApiOfferDisplayTimeRange>? = null,
    @SerializedName("Thu")
    val thursday: List<ApiOfferDisplayTimeRange>? = null,
    @SerializedName("Fri")
    val friday: List<ApiOfferDisplayTimeRange>? = null,
    @SerializedName("Sat")
    val saturday: List<ApiOfferDisplayTimeRange>? = null,
    @SerializedName("Sun")
    val sunday: List<ApiOfferDisplayTimeRange>? = null
)
