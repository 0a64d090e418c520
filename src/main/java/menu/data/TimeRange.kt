package menu.data

import com.google.gson.annotations.SerializedName

/** An opening window of a schedule day, start and end as "HH:mm" local times. */
data class TimeRange(
    @SerializedName("ServiceType") val serviceType: String?,
    @SerializedName("Start") val start: String,
    @SerializedName("End") val end: String,
)
