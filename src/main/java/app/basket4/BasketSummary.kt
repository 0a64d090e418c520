/*
 * Holds a basket's priced contents: products, deals, offers, adjustments, delivery charge, totals
 * and prompts. Products and deals may be absent from the JSON, so they are read only through
 * null-safe getters.
 */
package app.basket4

import com.google.gson.annotations.SerializedName
data class BasketSummary(
    @SerializedName("Products")
    private val _products: List<Product>?,
    @SerializedName("Adjustments")
    val adjustments: List<Adjustment>,
    @SerializedName("Deals")
    private val _deals: List<Deal>?,
    @SerializedName("CategoryOffers")
    val categoryOffers: List<CategoryOffer>,
    @SerializedName("RestaurantOffers")
    val restaurantOffers: List<RestaurantOffer>,
    @SerializedName("DeliveryCharge")
    val deliveryCharge: Double,
    @SerializedName("BasketTotals")
    val basketTotals: BasketTotals,
    @SerializedName("Prompts")
    val prompts: Prompts?,
    @SerializedName("UseStampCardDiscount")
    val useStampCardDiscount: Boolean?,
) {
    /**
     * Returns an empty list when Products was null, recomputed on each read.
     */
    val products get() = _products ?: emptyList()
    /**
     * Uses the same fallback for Deals; equals and copy still compare the raw fields, so a null
     * list and an empty list differ.
     */
    val deals get() = _deals ?: emptyList()
}
