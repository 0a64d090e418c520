/*
 * Describes one form input field read from JSON through Gson's @SerializedName, including the
 * allowed character-length range for its text.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class FormInput(
    @SerializedName("id")
    var id: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("label")
    var label: String,
    @SerializedName("minCharacterLength")
    var minCharacterLength: Int,
    @SerializedName("maxCharacterLength")
    var maxCharacterLength: Int,
    @SerializedName("placeholder")
    var placeholder: String
) {
    /**
     * Prints the length limits as minLength and maxLength, so log text does not match the JSON
     * keys minCharacterLength and maxCharacterLength.
     */
    override fun toString(): String {
        return "FormInput(" +
                "id=$id, " +
                "type=$type, " +
                "label=$label, " +
                "minLength=$minCharacterLength, " +
                "maxLength=$maxCharacterLength, " +
                "placeholder=$placeholder" +
                ")"
    }
}
