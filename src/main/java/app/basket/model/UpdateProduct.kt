package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Changes a product already in the basket, found by its BasketProductId.
 */
data class UpdateProduct(
    @c_2("Date")                 val timeOfAdd: String,
    @c_2("BasketProductId")      val basketProductId: String,
    @c_2("Quantity")             val quantity: DealQuantity,
    @c_2("ModifierGroups")       val modifierGroups: List<ModifierGroup>,
    @c_2("FreeModifierGroups")   val freeModifierGroups: List<ModifierGroup>
)
