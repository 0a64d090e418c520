/*
 * An order rating action carrying order, restaurant and customer details plus the order's age in
 * days.
 */
package app.orderrating

data class SetOrderInfo(
    val orderId: String,
    val restaurantId: String,
    val restaurantName: String,
    val restaurantLogoUrl: String,
    val customerName: String,
    val daysSinceOrderPlaced: Long
) : OrderRatingAction()
