package app.offers.schedule

import com.google.gson.annotations.SerializedName as c_2

/**
 * Either bound may be absent and is passed on as null.
 */
data class ApiOfferDisplayTimeRange(
    @c_2("Start")
    val start: String?,
    @c_2("End")
    val end: String?
)
