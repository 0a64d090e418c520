package apiexperiments

import com.google.gson.annotations.SerializedName

/**
 * One active experiment as the experiment API sends it. The API may leave out the rank.
 */
class ApiExperiment<T>(
    @SerializedName("Name") val name: String,
    @SerializedName("Value") val value: T,
    @SerializedName("Group") val group: String?,
    @SerializedName("Rank") val rank: Int?,
    @SerializedName("IsEnabled") val isEnabled: Boolean,
    @SerializedName("IsOverride") val isOverride: Boolean,
)
