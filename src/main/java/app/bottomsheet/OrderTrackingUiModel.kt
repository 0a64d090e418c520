/*
 * Models the tracking area as empty, a map, or an illustration animation. The map state bundles
 * the customer, restaurant and optional driver positions, a separate marker ordering, the driver
 * waypoints, the button callbacks and a delivery route. Route visibility is computed on read and
 * never stored. Callbacks are held as plain function values, and the feedback action receives a
 * Context only when it is invoked.
 */
package app.bottomsheet

import android.content.Context
import app.order.notification.OrderTrackingMapUiModelFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.ImmutableList
sealed interface OrderTrackingUiModel {
    object OrderTrackingEmptyUiModel : OrderTrackingUiModel

    data class OrderTrackingMapUiModel(
        val customerLocation: LatLng?,
        val restaurantMarker: RestaurantMarkerUiModel,
        val driverMarker: DriverMarkerUiModel?,
        val markersOrder: ImmutableList<OrderTrackingMapUiModelFactory.MapMarkerType>,
        val driverWaypoints: ImmutableList<LatLng>,
        val recenterButton: RecenterButtonUiModel,
        val feedbackButtonUiModel: FeedbackButtonUiModel,
        val showGenericRoute: Boolean,
        val deliveryRoute: DeliveryRouteUiModel
    ) : OrderTrackingUiModel {
        data class RestaurantMarkerUiModel(
            val location: LatLng,
            val iconUrl: String
        )

        data class DriverMarkerUiModel(
            val icon: Int,
            val location: LatLng?,
            val isActive: Boolean,
        )

        data class DeliveryRouteUiModel(
            val isVisible: Boolean = false,
            val steps: ImmutableList<LatLng> = persistentListOf(),
            val bounds: ImmutableList<LatLng> = persistentListOf(),
        ) {
            /**
             * This is true if the flag is set or if either list has points. For example, isVisible
             * false with three steps still counts as visible. With all defaults it is false.
             */
            val hasVisibleRoute: Boolean
                get() = isVisible || steps.isNotEmpty() || bounds.isNotEmpty()
        }

        data class RecenterButtonUiModel(
            val enabledPostAction: () -> Unit,
            val clickedPostAction: () -> Unit
        )

        data class FeedbackButtonUiModel(
            val isVisible: Boolean,
            val action: (Context) -> Unit,
        )
    }

    /**
     * Only the animation name is required; the marker defaults to null and cancellation to false.
     */
    data class OrderStatusIllustrationUiModel(
        val animation: String,
        val animationMarker: String? = null,
        val isOrderCancelled: Boolean = false
    ) : OrderTrackingUiModel
}
