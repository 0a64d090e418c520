/*
 * Holds one Gson-mapped display range as nullable start and end strings.
 */
package app.offers.schedule

import com.google.gson.annotations.SerializedName
data class ApiOfferDisplayTimeRange(
    @SerializedName("Start")
    val start: String?,
    @SerializedName("End")
    val end: String?
)
