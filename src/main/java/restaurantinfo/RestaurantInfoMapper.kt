/*
 * Converts a restaurant info model into display models: the location, a combined info block, and
 * recommendations passed through as they are. Opening times go to DisplayOpeningTimesMapper, while
 * the colophon, cuisines and locations are mapped here. The same mapLocation serves both the
 * restaurant and the colophon.
 */
package restaurantinfo

import restaurantmodel.Colophon
import restaurantmodel.Cuisine
import restaurantmodel.Location
import restaurantmodel.RestaurantInfo
import restaurantmodel.RestaurantInfoError
import restaurant.DisplayColophon
import restaurant.DisplayRestaurant2
import restaurant.DisplayRestaurantInfo
import restaurant.DisplayRestaurantLocation
import rewards.store.StoreType
import storetype.isGrocery

class RestaurantInfoMapper(
  private val displayOpeningTimesMapper: DisplayOpeningTimesMapper,
) {

  private fun mapColophon(colophon: Colophon?) =
    colophon?.let {
      DisplayColophon(
        id = it.id,
        name = it.name ?: "",
        logoUrl = it.logoUrl,
        logoInternalResource = it.logoInternalResource,
        location = mapLocation(it.location),
        website = it.website,
        phoneNumber = it.phoneNumber,
        primaryColour = it.primaryColour,
        secondaryColour = it.secondaryColour,
        termsAndConditions = it.termsAndConditions,
        registrationNumber = it.registrationNumber,
      )
    }

  private fun mapCuisines(cuisineNames: List<Cuisine>, storeFrontType: StoreType): String? {
    return if (storeFrontType.isGrocery) {
      // Don't show cuisine names for grocery stores
      null
    } else {
      // Uses joinToString's default ", " separator, so Italian and Pizza give "Italian, Pizza". An
      // empty list gives an empty string rather than null, so null here only means grocery.
      cuisineNames.joinToString { cuisine -> cuisine.name }
    }
  }

  private fun mapLocation(location: Location) = with(location) {
    // Copies each field unchanged, except that postcode is renamed to postalCode.
    DisplayRestaurantLocation(
      address = address,
      postalCode = postcode,
      city = city,
      latitude = latitude,
      longitude = longitude,
    )
  }

  private fun mapRestaurantInfo(restaurant: RestaurantInfo) = DisplayRestaurantInfo(
    restaurantName = restaurant.restaurantName,
    restaurantTypeDisplayName = restaurant.restaurantTypeDisplayName,
    restaurantTypeInternalName = restaurant.restaurantTypeInternalName,
    openingTimes = displayOpeningTimesMapper.mapOpeningTimesByService(restaurant.openingTimes),
    wheelChairAccess = restaurant.wheelchairAccess,
    cuisineNames = mapCuisines(
      cuisineNames = restaurant.cuisineNames,
      storeFrontType = restaurant.storeFrontType
    ),
    colophon = mapColophon(
      colophon = restaurant.colophon
    )
  )

  /**
   * Everything is read from restaurantInfo except recommendations, which are passed on unmapped.
   */
  fun mapRestaurant(restaurant: RestaurantInfoError) = DisplayRestaurant2(
    location = mapLocation(location = restaurant.restaurantInfo.location),
    info = mapRestaurantInfo(restaurant = restaurant.restaurantInfo),
    recommendations = restaurant.recommendations,
  )
}
