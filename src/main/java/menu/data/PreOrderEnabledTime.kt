package menu.data

import com.google.gson.annotations.SerializedName

/** The windows of one day (an English day name) in which preorders are taken. */
data class PreOrderEnabledTime(
    @SerializedName("DayOfWeek") val dayOfWeek: String,
    @SerializedName("Times") val timeRanges: List<TimeRange>,
)
