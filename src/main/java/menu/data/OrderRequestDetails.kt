/*
 * Gson-mapped order timing with the ordered-for time, day of week and service type, all held as
 * strings.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class OrderRequestDetails(
    @SerializedName("OrderedForTime") val orderedForTime: String,
    @SerializedName("DayOfWeek") val dayOfWeek: String,
    @SerializedName("ServiceType") val serviceType: String
)
