package menu.data

import com.google.gson.annotations.SerializedName

/**
 * What a reorder variation was ordered with: the quantity, its place in the favourites order and
 * the modifiers and deal choices of the basket line.
 */
data class BasketItem(
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("SortOrder") val sortOrder: Int,
    @SerializedName("ModifierGroups") private val _modifierGroups: List<ModifierGroup>?,
    @SerializedName("DealGroups") private val _dealGroups: List<DealGroup2>?,
) {
    val modifierGroups: List<ModifierGroup>
        get() = _modifierGroups ?: emptyList()

    val dealGroups: List<DealGroup2>
        get() = _dealGroups ?: emptyList()
}
