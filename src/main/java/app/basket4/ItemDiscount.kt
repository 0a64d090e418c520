/*
 * Gives a percentage discount for one product id; the Kotlin property modifiersGroups reads the
 * ModifierGroups key.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class ItemDiscount(
    @SerializedName("ProductId") val productId: String,
    @SerializedName("DiscountPercentage") val discountPercentage: Int,
    @SerializedName("ModifierGroups") val modifiersGroups: List<ModifierGroup>?
)
