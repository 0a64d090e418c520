package menu.data

import com.google.gson.annotations.SerializedName
import com.renvalio.menu.network.model.InitialProductInformation

/**
 * A variation of a menu item (a size, or the item itself for "NoVariation"), with the menu groups
 * that sell it and the ids of its modifier and deal groups in the item details.
 */
data class Variation(
    @SerializedName("Id") val id: String,
    @SerializedName("Name") private val _name: String?,
    @SerializedName("Type") val type: VariationType2,
    @SerializedName("BasePrice") val basePrice: Double,
    @SerializedName("MenuGroupIds") private val _menuGroupIds: List<String>?,
    @SerializedName("ModifierGroupsIds") private val _modifierGroupIds: List<String>?,
    @SerializedName("DealGroupsIds") private val _dealGroupIds: List<String>?,
    @SerializedName("NutritionalInfo") val nutritionalInfo: NutritionalInfo?,
    @SerializedName("NumberOfServings") val numberOfServings: NumberOfServings?,
    @SerializedName("InitialProductInformation") val initialProductInformation: InitialProductInformation?,
) {
    val name: String
        get() = _name ?: ""

    val menuGroupIds: List<String>
        get() = _menuGroupIds ?: emptyList()

    val modifierGroupIds: List<String>
        get() = _modifierGroupIds ?: emptyList()

    val dealGroupIds: List<String>
        get() = _dealGroupIds ?: emptyList()
}
