package app.basket4

import com.google.gson.annotations.SerializedName as c_2

/**
 * The raw product and deal lists are private and nullable.
 */
data class BasketSummary(
    @c_2("Products")
    private val _products: List<Product>?,
    @c_2("Adjustments")
    val adjustments: List<Adjustment>,
    @c_2("Deals")
    private val _deals: List<Deal>?,
    @c_2("CategoryOffers")
    val categoryOffers: List<CategoryOffer>,
    @c_2("RestaurantOffers")
    val restaurantOffers: List<RestaurantOffer>,
    @c_2("DeliveryCharge")
    val deliveryCharge: Double,
    @c_2("BasketTotals")
    val basketTotals: BasketTotals,
    @c_2("Prompts")
    val prompts: Prompts?,
    @c_2("UseStampCardDiscount")
    val useStampCardDiscount: Boolean?,
) {
    /**
     * A null list reads as empty, so callers iterate without null checks.
     */
    val products get() = _products ?: emptyList()
    val deals get() = _deals ?: emptyList()
}
