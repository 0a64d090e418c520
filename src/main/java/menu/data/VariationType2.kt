/*
 * Variation kinds, each bound to its JSON string by Gson annotations; Gson turns any unmatched
 * string into null.
 */
package menu.data

import com.google.gson.annotations.SerializedName

enum class VariationType2 {
    @SerializedName("Variation")
    VARIATION,

    @SerializedName("NoVariation")
    NO_VARIATION,

    @SerializedName("Unknown")
    UNKNOWN;
}
