package restaurant

/**
 * A restaurant as its information page shows it: its id, where it is and the details below the
 * map.
 */
data class DisplayRestaurant2(
  val restaurantId: String,
  val location: DisplayRestaurantLocation,
  val info: DisplayRestaurantInfo
)
