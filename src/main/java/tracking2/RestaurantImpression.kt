/*
 * Holds one restaurant's list position, id and name for impression events.
 */
package tracking2

data class RestaurantImpression(
  val indexInList: Int,
  val restaurantId: String,
  val restaurantName: String
)
