/*
 * Gson model for a category offer tied to a category and product, with a discount value, discount
 * type and optional offer id.
 */
package app.basket4

import com.google.gson.annotations.SerializedName
data class CategoryOffer(
    @SerializedName("OfferId")
    val offerId: String?,
    @SerializedName("DiscountValue")
    val discountValue: Double,
    @SerializedName("CategoryId")
    val categoryId: String,
    @SerializedName("DiscountType")
    val discountType: String,
    @SerializedName("ProductId")
    val productId: String,
) {
    /**
     * This empty companion lets extension functions be called on CategoryOffer itself.
     */
    companion object
}
