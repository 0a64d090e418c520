/*
 * Wraps a drive distance as a single Double value.
 */
package restaurant2

data class RestaurantDriveDistanceMeters(
    val value: Double,
)
