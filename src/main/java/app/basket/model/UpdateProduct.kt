package app.basket.model

import com.google.gson.annotations.SerializedName
/**
 * Changes a product already in the basket, found by its BasketProductId.
 */
data class UpdateProduct(
    @SerializedName("Date")                 val timeOfAdd: String,
    @SerializedName("BasketProductId")      val basketProductId: String,
    @SerializedName("Quantity")             val quantity: DealQuantity,
    @SerializedName("ModifierGroups")       val modifierGroups: List<ModifierGroup>,
    @SerializedName("FreeModifierGroups")   val freeModifierGroups: List<ModifierGroup>
)
