/*
 * Holds a restaurant's displayable details, where email, cuisines and colophon may be null and
 * cuisines is one string.
 */
package restaurant

import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService

data class DisplayRestaurantInfo(
  val restaurantName: String,
  val email: String?,
  val description: String,
  val openingTimesByService: List<DisplayOpeningTimesByService>,
  val alcoholLicenseId: String,
  val cuisines: String?,
  val colophon: DisplayColophon?
)
