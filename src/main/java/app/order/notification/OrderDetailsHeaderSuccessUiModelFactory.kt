/*
 * Builds the order details header from three sub-factories, but first passes each refresh through
 * handleUpdate, which remembers the last order status, every driver location seen and the latest
 * location status. When handleUpdate returns null, make returns null so the caller can skip the
 * refresh. Location-status changes set a pending flag that a coroutine launched through
 * executeAsync clears after a delay, and while it is set and a status is stored, further status
 * updates are dropped.
 */
package app.order.notification

import app.bottomsheet.InformativeBottomSheetUiModel.InformativeBottomSheetId
import app.bottomsheet.OrderDetailsHeaderSuccessUiModel
import app.bottomsheet.OrderDetailsRefreshScope
import app.coroutines.CoroutineContexts
import app.driverlocation.DriverLocation
import app.order2.Order
import app.order2.Route
import app.order2.Status2
import app.display.OrderStatus
import mobileservices.MobileServicesChecker
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.orders.analytics.OrderDetailsEventLogger
import orders.tracking.PubNubResult
import orders.usecase.TrackingEligibility

class OrderDetailsHeaderSuccessUiModelFactory(
    private val orderStatusUiModelFactory: OrderStatusUiFactory,
    private val illustrationMapUiModelFactory: OrderStatusIllustrationFactory,
    private val stackedNotificationsUiModelFactory: OrderNotificationManager,
    private val driverTrackingPromoUseCase: TrackingEligibility,
    private val mobileServicesChecker:MobileServicesChecker,
    private val orderDetailsEventLogger: OrderDetailsEventLogger,
    private val coroutineContexts: CoroutineContexts,
) {
    /**
     * Last order status accepted by handleUpdate, used to drop ORDER_STATUS refreshes that repeat
     * it.
     */
    private var orderStatus: OrderStatus? = null

    /**
     * Stays null until a non-Empty status arrives; make substitutes Empty for the map while it is
     * null.
     */
    private var driverLocationStatus: PubNubResult? = null

    // Set while a location status update is held back until its delay has elapsed
    private var locationStatusPending = false

    /**
     * Every accepted driver location in arrival order, a null location at most once; the last
     * entry feeds the map.
     */
    private val driverLocations = mutableListOf<LatLng?>()

    /**
     * Returns Unit when the status is accepted, or null while an earlier hold is pending and a
     * status is stored. Example: with status X stored, a new driver location replaces X with Empty
     * and holds for 5000 ms, so a DRIVER_LOCATION_STATUS in that window gets null.
     */
    private fun setCurrentLocationStatus(
        locationStatus: PubNubResult?,
        delayMillis: Long,
        executeAsync: (suspend () -> Unit) -> Unit
    ): Unit? {
        if (!locationStatusPending || driverLocationStatus == null) {
            locationStatusPending = true

            // Empty only replaces an existing status; with nothing stored it is ignored, which
            // keeps the null check above letting later updates through.
            if (locationStatus != PubNubResult.Empty || driverLocationStatus != null) {
                driverLocationStatus = locationStatus
            }

            // The launched coroutine clears the flag after the delay, so this method returns
            // before the hold ends.
            executeAsync {
                withContext(coroutineContexts.background) {
                    delay(delayMillis)

                    locationStatusPending = false
                }
            }
            return Unit
        }
        return null
    }

    /**
     * Updates this factory's state and returns Unit when the header should be rebuilt, or null to
     * skip it; unlisted scopes are skipped.
     */
    private fun handleUpdate(
        updateType: OrderDetailsRefreshScope,
        orderStatus: OrderStatus,
        driverLocation: DriverLocation?,
        locationStatus: PubNubResult?,
        executeAsync: (suspend () -> Unit) -> Unit
    ): Unit? { return when (updateType) {
        OrderDetailsRefreshScope.ORDER,
        OrderDetailsRefreshScope.ORDER_ROUTE -> {
            this.orderStatus = orderStatus
        }
        OrderDetailsRefreshScope.ORDER_STATUS -> when {
            this.orderStatus != orderStatus -> {
                this.orderStatus = orderStatus
            }
            else -> return null
        }
        OrderDetailsRefreshScope.DRIVER_LOCATION -> when {
            // Checks the whole history, so a driver returning to any earlier position is ignored.
            driverLocations.contains(driverLocation?.location) -> return null
            else -> {
                driverLocations.add(driverLocation?.location)

                // The result is ignored, so a new location always rebuilds the header even during
                // a hold.
                setCurrentLocationStatus(PubNubResult.Empty, 5000, executeAsync)
                Unit
            }
        }
        OrderDetailsRefreshScope.DRIVER_LOCATION_STATUS -> {
            when {
                driverLocationStatus == locationStatus -> return null
                else -> setCurrentLocationStatus(locationStatus, 0, executeAsync) ?: return null
            }
        }
        else -> return null
    } }

    suspend fun make(
        updateType: OrderDetailsRefreshScope,
        order: Order,
        status: Status2?,
        route: Route? = null,
        hasRouteAvailable: Boolean? = null,
        driverLocation: DriverLocation? = null,
        locationStatus: PubNubResult? = null,
        executeAsync: (suspend () -> Unit) -> Unit,
        subStatusAction: (InformativeBottomSheetId) -> Unit = EmptyFormValueListener,
        reorderAction: (() -> Unit)? = null
    ): OrderDetailsHeaderSuccessUiModel? {
        // A separately supplied status takes precedence over the one inside the order.
        val statusInfo = status?.statusInfo ?: order.statusInfo

        val orderStatus = OrderStatus.from(statusInfo.status)

        val isEligibleForTracking =
            order.restaurantInfo.capabilities.driverTracking.isCapable.run {
                driverTrackingPromoUseCase.isEligibleForTracking(statusInfo, this)
            } && mobileServicesChecker.isPlayServices()

        // Must run before the sub-factories so they read the updated driverLocationStatus and
        // driverLocations.
        handleUpdate(
            updateType, orderStatus, driverLocation, locationStatus, executeAsync
        ) ?: return null

        val reorderOnClick = reorderAction
            ?: { orderDetailsEventLogger.logReorder(order) }

        val orderStatusUiModel = orderStatusUiModelFactory.create(
            updateType = updateType,
            order = order,
            statusInfo = statusInfo,
            route = route,
            subStatusAction = subStatusAction,
            orderAgainAction = reorderOnClick
        )

        val orderTrackingUiModel =
            illustrationMapUiModelFactory.createUiModel(
                updateType = updateType,
                order = order,
                statusInfo = statusInfo,
                orderStatus = orderStatus,
                route = route,
                hasRouteAvailable = hasRouteAvailable,
                willMapBeAvailable = isEligibleForTracking,
                locationStatus = driverLocationStatus ?: PubNubResult.Empty,
                driverLocation = driverLocations.lastOrNull()
            )

        // Gets the raw locationStatus argument, possibly null, rather than the stored status the
        // map uses.
        val stackedNotifications = stackedNotificationsUiModelFactory.buildNotifications(
            updateType = updateType,
            order = order,
            orderStatus = orderStatus,
            willMapBeAvailable = isEligibleForTracking,
            locationStatus = locationStatus
        )

        return OrderDetailsHeaderSuccessUiModel(
            orderStatusUiModel,
            orderTrackingUiModel,
            stackedNotifications
        )
    }

    private object EmptyFormValueListener : (InformativeBottomSheetId) -> Unit {
        override operator fun invoke(id: InformativeBottomSheetId) {}
    }
}
