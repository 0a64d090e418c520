/*
 * Gson maps each @SerializedName key onto one deal product line; variation, modifier groups and
 * removed ingredients are nullable, so those keys may be absent and stay null.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class DealProduct(
    @SerializedName("ProductId") val productId: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Variation") val variation: String?,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("TotalPrice") val totalPrice: Double,
    @SerializedName("ModifierGroups") val modifierGroups: List<ModifierGroup>?,
    @SerializedName("RemovedIngredients") val removedIngredients: List<Any>?
)
