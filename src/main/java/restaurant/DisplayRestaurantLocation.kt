/*
 * Implements AddressInfo with address, postcode and city, adding coordinates as doubles.
 */
package restaurant

import address.AddressInfo

data class DisplayRestaurantLocation(
  override val address: String,
  override val postcode: String,
  override val city: String,
  val latitude: Double,
  val longitude: Double
) : AddressInfo
