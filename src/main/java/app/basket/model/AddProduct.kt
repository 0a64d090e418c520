/*
 * Gson body adding a product with quantity and date; modifier groups and removed ingredients may
 * be null, the latter untyped.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class AddProduct(
    @SerializedName("Date")                 val date: String,
    @SerializedName("ProductId")            val productId: String,
    @SerializedName("Quantity")             val quantity: Int,
    @SerializedName("ModifierGroups")       val modifierGroups: List<ModifierGroup>?,
    @SerializedName("RemovedIngredients")   val removedIngredients: List<Any>?
)
