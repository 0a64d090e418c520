package app.basket4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only offerId may be null; the empty companion allows extension functions.
 */
data class CategoryOffer(
    @c_2("OfferId")
    val offerId: String?,
    @c_2("DiscountValue")
    val discountValue: Double,
    @c_2("CategoryId")
    val categoryId: String,
    @c_2("DiscountType")
    val discountType: String,
    @c_2("ProductId")
    val productId: String,
) {
    companion object
}
