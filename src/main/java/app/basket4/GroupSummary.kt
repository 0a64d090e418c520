/*
 * Describes a group with its name, URL, status and participants; the groupRole extension returns
 * INITIATOR when any participant holds that role.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class GroupSummary(
    @SerializedName("GroupSummaryId") val groupSummaryId: String,
    @SerializedName("GroupName") val groupName: String,
    @SerializedName("Url") val url: String,
    @SerializedName("Status") val status: GroupStatus,
    @SerializedName("Participants") val participants: List<Participant>
)
