/*
 * Gson maps the Ordering, Ordered and Ready strings onto these constants.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

enum class ParticipantStatus {
    @SerializedName("Ordering") ORDERING,
    @SerializedName("Ordered") ORDERED,
    @SerializedName("Ready") READY
}
