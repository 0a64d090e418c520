/*
 * Gson-mapped deal variation for a reorder, with an id, a quantity and its modifier groups.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class ReorderDealVariation(
    @SerializedName("Id") val id: String,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("ModifierGroups") val modifierGroups: List<ModifierGroup>
)
