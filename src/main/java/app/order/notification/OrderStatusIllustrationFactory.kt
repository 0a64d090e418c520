/*
 * Chooses what the order tracking area shows for a status: a Lottie animation model, a live map
 * model, or nothing. createUiModel maps each status to an animation. Ready, on-its-way and
 * at-customer statuses instead go through attemptShowingMap, which asks
 * OrderTrackingMapUiModelFactory for a map and falls back to the given animation. A delayed order
 * is handled by calling createUiModel again with the status recorded before the delay.
 */
package app.order.notification

import app.bottomsheet.OrderDetailsRefreshScope
import app.bottomsheet.OrderTrackingUiModel
import app.bottomsheet.OrderTrackingUiModel.OrderStatusIllustrationUiModel
import feature.flags2.FeatureFlag
import mobileservices.MobileServicesChecker
import app.featureflags.FeatureFlagManager
import app.order2.Order
import app.order2.Route
import app.order2.StatusInfo
import app.display.OrderStatus
import com.google.android.gms.maps.model.LatLng
import orders.tracking.PubNubResult

class OrderStatusIllustrationFactory(
    private val mobileServicesChecker: MobileServicesChecker,
    private val orderTrackingMapUiModelFactory: OrderTrackingMapUiModelFactory,
    private val featureFlagManager: FeatureFlagManager
) {

    /**
     * Route, location and driver data are passed to the map factory unchanged.
     */
    private suspend fun attemptShowingMap(
        updateType: OrderDetailsRefreshScope,
        order: Order,
        statusInfo: StatusInfo,
        route: Route?,
        hasRouteAvailable: Boolean?,
        locationStatus: PubNubResult,
        driverLocation: LatLng?,
        placeholderIllustration: OrderStatusIllustrationUiModel,
    ): OrderTrackingUiModel {
        // The map needs both Play Services and the ORDERS_COMPOSE_MAP_VISIBLE flag; without
        // either, the placeholder is shown and the map factory is not called.
        return if (!mobileServicesChecker.isPlayServices() || !featureFlagManager.isEnabled(FeatureFlag.ORDERS_COMPOSE_MAP_VISIBLE)) {
            placeholderIllustration
        } else {
            // A null from the map factory also falls back to the placeholder, so this method never
            // returns null.
            orderTrackingMapUiModelFactory.make(
                updateType = updateType,
                order = order,
                statusInfo = statusInfo,
                route = route,
                hasRouteAvailable = hasRouteAvailable,
                locationStatus = locationStatus,
                driverLocation = driverLocation
            ) ?: placeholderIllustration
        }
    }

    /**
     * Returns null for statuses with no branch, such as UNKNOWN, and for a delay with no earlier
     * status in history. The recursion for a delay goes at most one level deep, since the status
     * it passes on is never DUE_DATE_DELAYED.
     */
    suspend fun createUiModel(
        updateType: OrderDetailsRefreshScope,
        order: Order,
        statusInfo: StatusInfo,
        orderStatus: OrderStatus,
        route: Route?,
        hasRouteAvailable: Boolean?,
        willMapBeAvailable: Boolean,
        locationStatus: PubNubResult,
        driverLocation: LatLng?,
    ): OrderTrackingUiModel? {
        // Only the accepted and driver stages differ for grocery storefronts.
        val isGroceryStorefront = order.restaurantInfo.isGrocery

        return when (orderStatus) {
            // Pre-acceptance statuses reuse the confirmed animation, with the same marker name as
            // the non-grocery accepted stage.
            OrderStatus.PROCESSING,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PRE_ORDER_PENDING -> OrderStatusIllustrationUiModel(
                animation = "animation/order_confirmed.lottie",
                animationMarker = "Start of loop animation"
            )

            OrderStatus.DELIVERED,
            OrderStatus.COMPLETED,
            OrderStatus.ASSUMED_COMPLETED -> OrderStatusIllustrationUiModel(
                animation = "animation/order_delivered.lottie",
                animationMarker = "Start of looping animation"
            )

            // Cancelled and declined orders set isOrderCancelled and pass no marker.
            OrderStatus.CANCELED,
            OrderStatus.DECLINED -> OrderStatusIllustrationUiModel(
                animation = "animation/order_cancelled.lottie",
                isOrderCancelled = true
            )

            // A delayed order shows the illustration of the status before the delay
            OrderStatus.DUE_DATE_DELAYED -> statusInfo.history.map {
                // History runs oldest first, so the last entry that is not a delay is the status
                // before it, the one OrderStatusListBuilder marks current. With none, no
                // illustration (null) is returned.
                OrderStatus.fromValue(it.status)
            }.lastOrNull { it != OrderStatus.DUE_DATE_DELAYED }?.let { previousStatus ->
                createUiModel(
                    updateType,
                    order,
                    statusInfo,
                    previousStatus,
                    route,
                    hasRouteAvailable,
                    willMapBeAvailable,
                    locationStatus,
                    driverLocation
                )
            }

            // Before a driver is assigned, non-grocery orders keep the confirmed animation, while
            // grocery orders already show the preparing animation.
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.ACCEPTED ->
                if (isGroceryStorefront) {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_preparing_grocery.lottie"
                    )
                } else {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_confirmed.lottie",
                        animationMarker = "Start of loop animation"
                    )
                }

            // Once a driver is assigned or at the restaurant, non-grocery orders switch to the
            // food preparing animation.
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT -> {
                if (isGroceryStorefront) {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_preparing_grocery.lottie"
                    )
                } else {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_preparing_food.lottie"
                    )
                }
            }

            // A ready order may show the map; its placeholder is the delivered animation with its
            // loop marker.
            OrderStatus.ORDER_READY -> attemptShowingMap(
                updateType = updateType,
                order = order,
                statusInfo = statusInfo,
                route = route,
                hasRouteAvailable = hasRouteAvailable,
                locationStatus = locationStatus,
                driverLocation = driverLocation,
                placeholderIllustration = OrderStatusIllustrationUiModel(
                    animation = "animation/order_delivered.lottie",
                    animationMarker = "Start of looping animation"
                )
            )

            // Only these statuses and ORDER_READY can show the map; the delivering animation is
            // the fallback.
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.ON_ITS_WAY -> attemptShowingMap(
                updateType = updateType,
                order = order,
                statusInfo = statusInfo,
                route = route,
                hasRouteAvailable = hasRouteAvailable,
                locationStatus = locationStatus,
                driverLocation = driverLocation,
                placeholderIllustration = OrderStatusIllustrationUiModel(
                    animation = "animation/order_delivering.lottie"
                )
            )

            else -> null
        }
    }
}
