/*
 * Opens the screens reached from an order: home, tracking and reorder. Each method builds a
 * destination and hands it, with the context, to the shared Navigator. Tracking and reorder take
 * the order plus a resolved location, and forward its formatted address, its current-location flag
 * and its optional coordinates.
 */
package order.navigation

import account.destination.LoginDestination
import android.content.Context
import app.destinations.OrderTrackingDestination
import app.destinations.RestaurantDestination
import app.location.ResolvedLocation
import app.navigation.Navigator
import app.order2.Order
import app.restaurant.isDineIn
import com.renvalio.navigation.destinations.reorder.ReorderDestination

class OrderNavigator(private val navigator: Navigator) {

    /**
     * Home is reached through the login destination, which is created without arguments.
     */
    fun openHome(context: Context) {
        navigator.navigate(context, LoginDestination())
    }

    fun openOrderTracking(
        context: Context,
        order: Order,
        resolvedLocation: ResolvedLocation
    ) {
        val restaurantId = order.restaurantInfo.id
        // A dine-in order with a non-empty restaurant id opens the restaurant screen, with an
        // empty service area override, instead of tracking. A dine-in order whose id is empty
        // still falls through to the tracking destination.
        val destination = if (isDineIn(order) && restaurantId.isNotEmpty()) {
            RestaurantDestination(
                restaurantId = restaurantId,
                serviceAreaOverride = ""
            )
        } else {
            // A missing image or geo position does not block tracking: the thumbnail uri becomes
            // an empty string, and lat and lng stay null.
            OrderTrackingDestination(
                restaurantId = restaurantId,
                restaurantName = order.restaurantInfo.displayName,
                restaurantImageUrl = order.restaurantInfo.restaurantImages?.thumbnail?.uri.orEmpty(),
                addressLine = resolvedLocation.formattedAddress,
                isCurrentLocation = resolvedLocation.isCurrentLocation,
                lat = resolvedLocation.geoPosition?.latitude,
                lng = resolvedLocation.geoPosition?.longitude
            )
        }
        navigator.navigate(context, destination)
    }

    fun openReorder(
        context: Context,
        order: Order,
        resolvedLocation: ResolvedLocation
    ) {
        // The location parameters are passed by position; both coordinates are null when the
        // resolved location has no geo position.
        val params = ReorderDestination.LocationParams(
            resolvedLocation.formattedAddress,
            resolvedLocation.isCurrentLocation,
            resolvedLocation.geoPosition?.latitude,
            resolvedLocation.geoPosition?.longitude
        )

        // The reorder destination receives the order ids, the restaurant id and seoName, a literal
        // false, and the location parameters, all by position.
        navigator.navigate(
            context,
            ReorderDestination(
                order.id,
                order.friendlyId,
                order.restaurantInfo.id,
                order.restaurantInfo.seoName,
                false,
                params
            )
        )
    }

}
