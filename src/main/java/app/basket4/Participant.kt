/*
 * Describes one group member with a role and a status; the raw Products and Deals lists are
 * private and nullable, and are read only through the non-null products and deals getters.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class Participant(
    @SerializedName("ParticipantId") val participantId: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Role") val role: ParticipantRole,
    @SerializedName("Status") val status: ParticipantStatus,
    @SerializedName("Products") private val _products: List<ParticipantItem>? = null,
    @SerializedName("Deals") private val _deals: List<ParticipantItem>? = null
) {
    // Missing lists are exposed as empty lists.
    val products: List<ParticipantItem> get() = _products.orEmpty()
    val deals: List<ParticipantItem> get() = _deals.orEmpty()
}
