/*
 * Gson-mapped deal group that lists its item variations and a number of choices.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class DealGroup(
    @SerializedName("Id") val id: String,
    @SerializedName("NumberOfChoices") val numberOfChoices: Int,
    @SerializedName("DealItemVariations") val dealItemVariations: List<DealItemVariation>,
    @SerializedName("Name") private val _name: String?
) {
    /**
     * Falls back to an empty string when the JSON lacks "Name".
     */
    val name: String
        get() = _name ?: ""
}
