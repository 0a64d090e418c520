/*
 * Assembles the receipt overview for an order: restaurant name and logo, one menu item model per
 * basket entry, out-of-stock info, the formatted total and whether it was charged. Tapping the
 * logo opens the order details for the given location.
 */
package app.order.notification

import app.bottomsheet.MenuItemUiModel
import app.bottomsheet.ReceiptUiModel.ReceiptOverviewUiModel
import app.bottomsheet.ReceiptUiModel.RestaurantImageUiModel
import app.bottomsheet.ReceiptUiModel.TotalUiModel
import app.format.PriceFormatter
import app.location.ResolvedLocation
import app.order2.BasketSummary
import app.order2.Order
import app.orders.navigation2.OrderNavigator
import kotlinx.collections.immutable.toImmutableList
import order.status.OrderStatusChecker

class ReceiptOverviewUiModelFactory(
    private val menuItemUiModelFactory: OrderItemsUiFactory,
    private val moneyFormatter: PriceFormatter,
    private val navigator: OrderNavigator,
    private val orderStatusUtils: OrderStatusChecker,
    private val outOfStockUiModelFactory: BasketUiMapper,
) {
    /**
     * Maps items one-to-one in basket order.
     */
    private fun mapMenuItems(basketSummary: BasketSummary): List<MenuItemUiModel> =
        basketSummary.items
            .map { basketSummaryItem -> menuItemUiModelFactory.createItem(basketSummaryItem) }

    fun toReceiptOverviewUiModel(
        order: Order,
        resolvedLocation: ResolvedLocation
    ): ReceiptOverviewUiModel {
        val menuItems = mapMenuItems(order.basketInfo.summary)

        return ReceiptOverviewUiModel(
            restaurantName = order.restaurantInfo.displayName,
            restaurantImage =
                RestaurantImageUiModel(
                    logoUrl = order.restaurantInfo.restaurantImages?.thumbnail?.uri ?: "",
                    action = { context -> navigator.openOrderDetails(context, order, resolvedLocation) }
                ),
            orderNumber = order.friendlyId,
            menuItems = menuItems.toImmutableList(),
            outOfStockUiModel = outOfStockUiModelFactory.toBasketUiModel(order.basketInfo),
            total = TotalUiModel(
                total =
                    moneyFormatter.formatPriceWithoutSymbol(order.paymentInfo.totals.totalToPay),
                isCharged =
                    !orderStatusUtils.isCancelledOrDeclined(order.statusInfo.status)
            ),
            orderId = order.id
        )
    }
}
