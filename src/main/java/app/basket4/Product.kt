/*
 * Decodes a product line through Gson, including a list of basket product ids, a category id and
 * restrictions; variation, modifier groups and removed ingredients are nullable.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * Shares most fields with DealProduct, but adds basket ids and a category, and declares its
 * restrictions list non-null.
 */
data class Product(
    @SerializedName("BasketProductIds") val basketProductIds: List<String>,
    @SerializedName("ProductId") val productId: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Variation") val variation: String?,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("TotalPrice") val totalPrice: Double,
    @SerializedName("CategoryId") val categoryId: String,
    @SerializedName("ModifierGroups") val modifierGroups: List<ModifierGroup>?,
    @SerializedName("RemovedIngredients") val removedIngredients: List<Any>?,
    @SerializedName("Restrictions") val restrictions: List<Restriction>
)
