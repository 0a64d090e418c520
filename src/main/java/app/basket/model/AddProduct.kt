package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both lists are nullable, and removedIngredients places no type on its elements.
 */
data class AddProduct(
    @c_2("Date")                 val date: String,
    @c_2("ProductId")            val productId: String,
    @c_2("Quantity")             val quantity: Int,
    @c_2("ModifierGroups")       val modifierGroups: List<ModifierGroup>?,
    @c_2("RemovedIngredients")   val removedIngredients: List<Any>?
)
