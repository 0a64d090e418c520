/*
 * Holds one geographic point as a latitude and longitude pair.
 */
package app.order2

data class GeoLocation(
    val latitude: Double,
    val longitude: Double
)
