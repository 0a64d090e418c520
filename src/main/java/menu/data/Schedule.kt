/*
 * Pairs a day, kept as a raw string, with its TimeRange list and base working minutes.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class Schedule(@SerializedName("DayOfWeek") val dayOfWeek: String,
                   @SerializedName("Times") val times: List<TimeRange>,
                   @SerializedName("BaseWorkingTimeMinutes") val baseWorkingTimeMinutes: Int)
