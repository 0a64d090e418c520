/*
 * Gson maps the Open, Locked and Deleted JSON strings to these constants.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

enum class GroupStatus {
    @SerializedName("Open") OPEN,
    @SerializedName("Locked") LOCKED,
    @SerializedName("Deleted") DELETED
}
