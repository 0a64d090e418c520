/*
 * Turns one domain Order into an order-history list item. The result is either a completed card,
 * with reorder and review data, or a live card. The suspend use case resolves the order's location
 * once, and both click lambdas capture it. Those lambdas run tracking and navigation only when
 * invoked, using the Context passed in at that moment.
 */
package app.orderhistory2

import android.content.Context
import app.format.PrettyDateFormatter
import app.format.PriceFormatter
import app.order2.BasketInfo
import app.order2.Order
import app.order2.RestaurantImages
import app.order2.ReviewInfo
import app.orderhistory.OrderNavigation
import app.display.OrderStatus
import app.orderstatus2.OrderStatusTextMapper
import app.location.ResolvedLocation
import order.state.OrderItem as OrderHistoryItemUiModel
import order.state.OrderItem.OrderType.JUST_EAT
import order.state.OrderItem.OrderType.TAKEAWAY
import order.status.OrderStatusChecker
import order.tracking.OrderHistoryTracker
import orders.usecase.GetResolvedLocationUseCase
import time.formatting.parseTimestamp
import kotlin.math.roundToInt

class OrderHistoryItemUiModelFactory(
    private val getResolvedLocationUseCase: GetResolvedLocationUseCase,
    private val moneyFormatter: PriceFormatter,
    private val orderStatusUtils: OrderStatusChecker,
    private val dateFormatter: PrettyDateFormatter,
    private val orderHistoryItemStatusProvider: OrderStatusTextMapper,
    private val navigator: OrderNavigation,
    private val orderHistoryEventLogger: OrderHistoryTracker
) {

    suspend fun makeUiModel(order: Order): OrderHistoryItemUiModel {
        val orderStatus = order.statusInfo.status
        val restaurantName = order.restaurantInfo.displayName
        // Logo comes from the thumbnail; any null link in the chain gives a null logo.
        val logoUrl = order.restaurantInfo.restaurantImages?.thumbnail?.uri
        val imageUrl = extractRestaurantImageUrl(order.restaurantInfo.restaurantImages)
        val itemsSummary = buildBasketSummary(order.basketInfo, order.paymentInfo.totals.totalToPay)
        val prettyTimestamp = formatTimestamp(order.restaurantInfo.timeZone, order.information.createdAt)
        val statusTitle = orderHistoryItemStatusProvider.getStatusTitle(order)
        val collectionType = if (order.isTakeawayOrder) TAKEAWAY else JUST_EAT
        val canReorder = order.information.canReorder

        // Suspends; called once per order even though both lambdas use the result.
        val resolvedLocation = getResolvedLocationUseCase(order)

        // An order is shown as completed only when the checker reports it finished and its status
        // is not ASSUMED_COMPLETED. So assumed-completed orders render as LiveOrder, without
        // reorder or review data.
        return if (orderStatusUtils.isFinished(orderStatus) &&
            orderStatus != OrderStatus.ASSUMED_COMPLETED.value
        ) {
            OrderHistoryItemUiModel.CompletedOrder(
                orderId = order.id,
                orderType = collectionType,
                restaurantName = restaurantName,
                restaurantLogo = logoUrl,
                foodImage = imageUrl,
                basketInfo = itemsSummary,
                orderStatus = statusTitle,
                onOrderClickAction = createOnContextAction(order, resolvedLocation),
                reorderAction = createOnIndexAction(order, resolvedLocation),
                canReorder = canReorder,
                orderTimestamp = prettyTimestamp,
                reviewInfo = buildReviewInfo(order.reviewInfo)
            )
        } else {
            OrderHistoryItemUiModel.LiveOrder(
                orderId = order.id,
                orderType = collectionType,
                restaurantName = restaurantName,
                restaurantLogo = logoUrl,
                foodImage = imageUrl,
                basketInfo = itemsSummary,
                orderStatus = statusTitle,
                onOrderClickAction = createOnContextAction(order, resolvedLocation),
                orderTimestamp = prettyTimestamp
            )
        }
    }

    /**
     * Holds the number of entries in items and the total to pay formatted without a currency
     * symbol.
     */
    private fun buildBasketSummary(basketInfo: BasketInfo, responseCost: Double) = OrderHistoryItemUiModel.BasketInfo(
        basketInfo.items.size,
        moneyFormatter.formatPriceWithoutSymbol(responseCost)
    )

    /**
     * Review data appears only when an average score exists and the order is reviewed. E.g.
     * average 4.3 with maximum 4.6 gives ReviewInfo(4.3f, 5): the average is only converted, and
     * the maximum is rounded.
     */
    private fun buildReviewInfo(reviewInfo: ReviewInfo) = if (reviewInfo.averageScore != null) {
        if (reviewInfo.isReviewed) {
            OrderHistoryItemUiModel.CompletedOrder.ReviewInfo(
                reviewInfo.averageScore.toFloat(),
                reviewInfo.maximumScore.roundToInt()
            )
        } else {
            null
        }
    } else {
        null
    }

    private fun formatTimestamp(
        timeZone: String?,
        responseTimestamp: String?
    ): String {
        // The formatter's zone is set before parsing; the same zone string, which may be null, is
        // passed again to format.
        dateFormatter.setTimeZone(timeZone)
        val timestamp = parseTimestamp(responseTimestamp)
        return dateFormatter.format(timestamp, timeZone)
    }

    /**
     * Invoked with the list position: logs the reorder click with that position and the order,
     * then opens order details using the captured location.
     */
    private fun createOnIndexAction(
        order: Order,
        resolvedLocation: ResolvedLocation
    ): (Context, Int) -> Unit = { context, adapterPosition ->
        orderHistoryEventLogger.trackReorderClick(adapterPosition, order)
        navigator.openOrderDetails(context, order, resolvedLocation)
    }

    /**
     * Used by both card types. The view click is tracked on every tap, but order tracking opens
     * only when isTakeawayOrder is true.
     */
    private fun createOnContextAction(
        order: Order,
        resolvedLocation: ResolvedLocation
    ): (Context) -> Unit = { context ->
        orderHistoryEventLogger.trackViewOrderClick()
        if (order.isTakeawayOrder) {
            navigator.openOrderTracking(context, order, resolvedLocation)
        }
    }

    /**
     * Prefers the banner URI and falls back to the fallback banner's URI when the banner or its
     * uri is null; no images gives null.
     */
    private fun extractRestaurantImageUrl(restaurantImages: RestaurantImages?) =
        restaurantImages?.restaurantBanner?.uri ?: restaurantImages?.restaurantBannerFallback?.uri
}
