/*
 * Pairs an order id with an optional map position and a driver-active flag.
 */
package app.driverlocation

import com.google.android.gms.maps.model.LatLng

data class DriverLocation(
    val orderId: String,
    val location: LatLng?,
    val isDriverActive: Boolean
)
