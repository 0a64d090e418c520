/*
 * Bundles modifiers under a group id with a minimum choice count; DealProduct, Product and
 * ItemDiscount reference it.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class ModifierGroup(
    @SerializedName("ModifierGroupId") val modifierGroupId: String,
    @SerializedName("MinimumChoices") val minimumChoices: Int,
    @SerializedName("Modifiers") val modifiers: List<Modifier>
)
