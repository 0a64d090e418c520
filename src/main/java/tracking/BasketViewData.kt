package tracking

/**
 * What the basket_view event reports about the basket and the menu it belongs to.
 */
data class BasketViewData(
    val basketId: String,
    val menuId: String,
    val menuVersion: String,
    val menuType: String,
    val restaurantId: String,
    val restaurantName: String,
    val deliveryFee: Double,
    val total: Double,
    val minimumOrderValue: Double,
    val conversationId: String,
)
