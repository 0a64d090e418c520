/*
 * Converts a route event's latitude and longitude into a Maps LatLng.
 */
package app.restaurant

import app.order2.OrderRouteEvent
import com.google.android.gms.maps.model.LatLng

fun OrderRouteEvent.toLatLng() = LatLng(latitude, longitude)
