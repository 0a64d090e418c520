package app.basket.model

import com.google.gson.annotations.SerializedName
/**
 * path is slash-separated, and a numeric segment such as 0 selects a list element. value is a
 * String, so only string values can be sent.
 */
data class PatchBasket(
    @SerializedName("op")   val operation: String,
    @SerializedName("path") val path: String,
    @SerializedName("value")val value: String
) {
    /**
     * Each template is a read-only, single-operation list. Locked and deleted target the same
     * path, so the last applied wins.
     */
    object PatchTemplates {
        // Sets the first participant's status to "Ready"
        val readyPatches = listOf(
            PatchBasket(
                operation = "Replace",
                path      = "/GroupSummary/Participants/0/status",
                value     = "Ready"
            )
        )

        // Sets the group basket status to "Locked"
        val lockedPatches = listOf(
            PatchBasket(
                operation = "Replace",
                path      = "/GroupSummary/Status",
                value     = "Locked"
            )
        )

        // Sets the group basket status to "Deleted"
        val deletedPatches = listOf(
            PatchBasket(
                operation = "Replace",
                path      = "/GroupSummary/Status",
                value     = "Deleted"
            )
        )
    }
}
