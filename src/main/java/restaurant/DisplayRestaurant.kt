/*
 * Groups a restaurant's location and info under its id, visible only within this module.
 */
package restaurant

internal data class DisplayRestaurant(
  val location: DisplayRestaurantLocation,
  val info: DisplayRestaurantInfo,
  val restaurantId: String
)
