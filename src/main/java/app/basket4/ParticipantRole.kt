/*
 * Gson maps the Initiator and Participant strings here; groupRole checks for INITIATOR.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

enum class ParticipantRole {
    @SerializedName("Initiator") INITIATOR,
    @SerializedName("Participant") PARTICIPANT
}
