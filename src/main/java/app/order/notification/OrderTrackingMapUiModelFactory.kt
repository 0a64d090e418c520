/*
 * Builds the live-tracking map model for an order: restaurant and customer markers, a courier
 * marker, waypoints, recenter and feedback buttons, and a delivery route. The courier marker's
 * active flag comes from the location-stream status. make derives the markers and waypoints, sets
 * the initial-route flag and updates the route before it returns the model. The factory is
 * stateful, because routeState, isInitialRoute and hasLoggedMapShown persist between make calls. A
 * route fetched on one refresh is therefore returned until a later call clears or replaces it.
 */
package app.order.notification

import app.bottomsheet.OrderDetailsRefreshScope
import app.bottomsheet.OrderTrackingUiModel.OrderTrackingMapUiModel
import app.bottomsheet.OrderTrackingUiModel.OrderTrackingMapUiModel.DeliveryRouteUiModel
import app.bottomsheet.OrderTrackingUiModel.OrderTrackingMapUiModel.DriverMarkerUiModel
import app.bottomsheet.OrderTrackingUiModel.OrderTrackingMapUiModel.FeedbackButtonUiModel
import app.bottomsheet.OrderTrackingUiModel.OrderTrackingMapUiModel.RecenterButtonUiModel
import app.bottomsheet.OrderTrackingUiModel.OrderTrackingMapUiModel.RestaurantMarkerUiModel
import result.Result2 as Result
import app.tallevik2.CountryOrdersConfig
import app.crashreport.CrashLogger
import app.featureflags.CourierMapPinIconFeature
import app.featureflags.OrdersTrackingFeedbackFeature as OrderTrackingFeedbackFeature
import app.orders.analytics.MapEventLogger
import app.orders.featureflags.OrdersMarketplaceMapFeatureFlags
import app.orders.featureflags.OrdersRouteUiFeatureFlags
import app.orders.featureflags.OrdersRouteWaypointsFeatureFlags
import app.orders.navigation2.OrderNavigator
import orders.tracking.PubNubResult
import app.order2.Order
import app.order2.Route
import app.order2.StatusInfo
import app.resources.DrawableIds
import app.restaurant.distanceMetres
import app.restaurant.toLatLng
import app.util.ConnectivityChecker
import com.google.android.gms.maps.model.LatLng
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import orders.usecase.GetObvaRixUseCase

class OrderTrackingMapUiModelFactory(
    private val getObvaRixUseCase: GetObvaRixUseCase,
    private val ordersCourierMapPinIconOneAppFeature: CourierMapPinIconFeature,
    private val orderTrackingFeedbackFeature: OrderTrackingFeedbackFeature,
    private val ordersRouteUiFeature: OrdersRouteUiFeatureFlags,
    private val ordersRouteWaypointsFeature: OrdersRouteWaypointsFeatureFlags,
    private val ordersMarketplaceGenericRoute: OrdersMarketplaceMapFeatureFlags,
    private val countryOrdersConfig: CountryOrdersConfig,
    private val navigator: OrderNavigator,
    private val mapEventLogger: MapEventLogger,
    private val crashLogger: CrashLogger,
    private val connectivityChecker: ConnectivityChecker,
) {
    /**
     * Ensures the map-shown analytics event fires at most once per factory instance.
     */
    private var hasLoggedMapShown = false
    /**
     * Set on every make call; while it is true, a route update that passes its fetch checks clears
     * the route instead of fetching one.
     */
    private var isInitialRoute = true
    /**
     * Returned as-is whenever updateDeliveryRoute exits early or the fetch fails.
     */
    private var routeState = DeliveryRouteUiModel()

    enum class MapMarkerType {
        CUSTOMER,
        RESTAURANT,
        DRIVER
    }

    companion object {
        private const val RESTAURANT_THUMBNAIL_URI_MISSING = "RESTAURANT_THUMBNAIL_URI_MISSING"
        private const val RESTAURANT_LOCATION_INFO_MISSING = "RESTAURANT_LOCATION_INFO_MISSING"
    }

    /**
     * Returns null so that make can log and bail out in a single expression.
     */
    private fun logRouteError(error: String): OrderTrackingMapUiModel? {
        crashLogger.logMessage(message = error)
        return null
    }

    /**
     * Location stays valid unless the stream reports a timeout, or an unexpected disconnect while
     * the device is offline; null and unlisted results keep it valid.
     */
    private fun handleLocationStatus(pubNubResult: PubNubResult?): Boolean {
        var hasValidLocation = true

        when (pubNubResult) {
            is PubNubResult.OnReconnected -> mapEventLogger.logLocationReconnected()
            is PubNubResult.OnUnexpectedDisconnect -> {
                // A drop while the device is still online keeps the location valid, and only an
                // offline drop is logged.
                hasValidLocation = connectivityChecker.isConnected()
                if (!hasValidLocation) {
                    mapEventLogger.logLocationDisconnected()
                }
            }

            is PubNubResult.OnTimeout -> {
                hasValidLocation = false
                mapEventLogger.logLocationTimeout()
            }

            else -> Unit
        }

        return hasValidLocation
    }

    private fun getCourierIconRes(): Int {
        return if (ordersCourierMapPinIconOneAppFeature.isEnabled()) {
            DrawableIds.ic_pie_travel_transport_bike
        } else {
            DrawableIds.ic_pie_travel_transport_moped
        }
    }

    /**
     * With the flag on, every route event except the last becomes a waypoint, and null conversions
     * are dropped too; for example, three events yield at most two waypoints. A null route or a
     * disabled flag gives an empty list.
     */
    private fun buildWaypoints(route: Route?): ImmutableList<LatLng> {
        val eventCount = route?.orderRouteEvents?.size ?: 0
        return if (ordersRouteWaypointsFeature.isEnabled()) {
            route?.orderRouteEvents
                ?.mapIndexedNotNull { index, event ->
                    if (index == eventCount - 1) {
                        null
                    } else {
                        event.toLatLng()
                    }
                }
                ?.toPersistentList()
                ?: persistentListOf()
        } else {
            persistentListOf()
        }
    }

    /**
     * Reads the consumer delivery address location, which make uses both as the route destination
     * and as the customer marker position.
     */
    private fun getRestaurantLatLng(order: Order): LatLng? =
        order.consumerInfo.deliveryAddress.location?.let {
            LatLng(it.latitude, it.longitude)
        }

    private fun createDriverState(
        locationStatus: PubNubResult?,
        driverLocation: LatLng?,
    ) = DriverMarkerUiModel(
        isActive = handleLocationStatus(locationStatus),
        icon = getCourierIconRes(),
        location = driverLocation,
    )

    private fun createMapCallbacks() = RecenterButtonUiModel(
        enabledPostAction = { mapEventLogger.logRecenterEnabled() },
        clickedPostAction = { mapEventLogger.logRecenterClicked() },
    )

    /**
     * The button shows only when the feedback flag is on and the country form id is non-empty; a
     * tap sends the order event and then logs the tap.
     */
    private fun createNavigateAction(order: Order, statusInfo: StatusInfo) = FeedbackButtonUiModel(
        isVisible = orderTrackingFeedbackFeature.isEnabled() &&
            !countryOrdersConfig.lorroviaTrackingMapFormId.isNullOrEmpty(),
        action = { context ->
            navigator.sendOrderEvent(context = context, order = order, statusInfo = statusInfo)
            mapEventLogger.logNavigateTapped()
        },
    )

    /**
     * A missing restaurant location makes make return null, while a missing thumbnail is only
     * logged and the marker is still built.
     */
    private fun createRestaurantPin(order: Order): RestaurantMarkerUiModel? {
        val location = order.restaurantInfo.postalAddress.location
            ?.let { LatLng(it.latitude, it.longitude) }
            ?: return null

        val thumbnailUri = order.restaurantInfo.restaurantImages?.thumbnail?.uri
            ?: run {
                logRouteError(RESTAURANT_THUMBNAIL_URI_MISSING)
                ""
            }

        return RestaurantMarkerUiModel(
            location = location,
            iconUrl = thumbnailUri,
        )
    }

    private fun logMapLoaded() {
        if (!hasLoggedMapShown) {
            hasLoggedMapShown = true
            mapEventLogger.logMapShown()
        }
    }

    private suspend fun updateDeliveryRoute(
        updateType: OrderDetailsRefreshScope,
        isTrackable: Boolean,
        restaurantLocation: LatLng,
        driverLocation: LatLng?,
        destination: LatLng?,
        waypoints: List<LatLng>,
    ) {
        // There are three cases. A known courier position becomes the origin, and the route is
        // refetched only on driver-location or order-route refreshes. Without one, a trackable
        // restaurant clears the route and stops. Otherwise the restaurant is the origin, and a
        // fetch happens only while no route is visible.
        val origin: LatLng
        val shouldFetch: Boolean
        when {
            driverLocation != null -> {
                shouldFetch = updateType == OrderDetailsRefreshScope.DRIVER_LOCATION ||
                    updateType == OrderDetailsRefreshScope.ORDER_ROUTE
                origin = driverLocation
            }

            isTrackable -> {
                routeState = DeliveryRouteUiModel()
                return
            }

            else -> {
                shouldFetch = !routeState.hasVisibleRoute
                origin = restaurantLocation
            }
        }

        // Returning here keeps the previous routeState rather than clearing it.
        if (!shouldFetch || destination == null || !ordersRouteUiFeature.isEnabled()) return

        when {
            // No route is drawn when the origin is within 10 metres of the destination.
            isInitialRoute || destination.distanceMetres(origin) <= 10f -> {
                // For example, an origin 8 metres away clears the route without calling the use
                // case.
                routeState = DeliveryRouteUiModel()
            }

            else -> {
                val result = getObvaRixUseCase.getObvaRix(origin, destination, waypoints)
                when (result) {
                    is Result.Failure -> Unit

                    is Result.Success -> {
                        val obvaRix = result.value
                        // The flag is instance state and is read again after the suspending fetch;
                        // if it is true by then, the fetched route is discarded.
                        if (isInitialRoute) return

                        // The steps are bracketed by origin and destination, and both points are
                        // appended to the returned bounds.
                        routeState = DeliveryRouteUiModel(
                            isVisible = true,
                            steps = (listOf(origin) + obvaRix.steps + listOf(destination)).toPersistentList(),
                            bounds = (obvaRix.bounds + listOf(origin, destination)).toPersistentList(),
                        )
                    }
                }
            }
        }
    }

    /**
     * True when route availability is unknown, or when a route is available and pooling is unknown
     * or pooled with waypoints off. For example, available with pooled=false gives false.
     */
    private fun updateInitialRouteFlag(hasRouteAvailable: Boolean?, isPooledOrder: Boolean?) {
        isInitialRoute = hasRouteAvailable == null ||
            (hasRouteAvailable &&
                (isPooledOrder == null ||
                    (isPooledOrder && !ordersRouteWaypointsFeature.isEnabled())))
    }

    suspend fun make(
        updateType: OrderDetailsRefreshScope,
        order: Order,
        statusInfo: StatusInfo,
        route: Route?,
        hasRouteAvailable: Boolean?,
        locationStatus: PubNubResult?,
        driverLocation: LatLng?,
    ): OrderTrackingMapUiModel? {
        val isTrackable = order.restaurantInfo.capabilities.driverTracking.isCapable

        val destination = getRestaurantLatLng(order)
        // The pin must exist before the route update, because its location is the fallback route
        // origin.
        val restaurantPin = createRestaurantPin(order)
            ?: return logRouteError(RESTAURANT_LOCATION_INFO_MISSING)
        val driverState = createDriverState(locationStatus, driverLocation)
        val waypoints = buildWaypoints(route)

        // This must run before updateDeliveryRoute, which reads the flag it sets.
        updateInitialRouteFlag(hasRouteAvailable, route?.isPooledOrder)

        updateDeliveryRoute(
            updateType = updateType,
            isTrackable = isTrackable,
            restaurantLocation = restaurantPin.location,
            driverLocation = driverLocation,
            destination = destination,
            waypoints = waypoints,
        )
        // Runs only after a non-null build, because the early null return above skips it.
        logMapLoaded()

        // markersOrder is the same fixed list on every call. showGenericRoute is true only for
        // restaurants without driver tracking while the marketplace flag is on.
        return OrderTrackingMapUiModel(
            customerLocation = destination,
            restaurantMarker = restaurantPin,
            driverMarker = driverState,
            markersOrder = persistentListOf(
                MapMarkerType.RESTAURANT,
                MapMarkerType.CUSTOMER,
                MapMarkerType.DRIVER,
            ),
            driverWaypoints = waypoints,
            recenterButton = createMapCallbacks(),
            feedbackButtonUiModel = createNavigateAction(order, statusInfo),
            showGenericRoute = !isTrackable && ordersMarketplaceGenericRoute.isEnabled(),
            deliveryRoute = routeState,
        )
    }
}
