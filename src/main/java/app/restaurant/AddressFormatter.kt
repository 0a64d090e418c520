/*
 * Formats an order's delivery address, or its restaurant's postal address, as one comma-separated
 * line: non-blank address lines first, then city, then postcode.
 */
package app.restaurant

import app.order2.Order

class AddressFormatter {

  /**
   * A separator is added only when a later part is non-empty, so ("", "Leeds", "LS1") gives
   * "Leeds, LS1". The check is isNotEmpty, so a city of spaces is still written.
   */
  private fun joinAddress(address: String, city: String, postcode: String) =
      buildString {
        if (address.isNotEmpty()) {
          append(address)
          if (city.isNotEmpty() || postcode.isNotEmpty()) append(", ")
        }
        if (city.isNotEmpty()) {
          append(city)
          if (postcode.isNotEmpty()) append(", ")
        }
        if (postcode.isNotEmpty()) {
          append(postcode)
        }
      }

  // Null or blank lines are skipped
  private fun joinAddressLines(addressLines: List<String?>?) = addressLines
      ?.filter { !it.isNullOrBlank() }
      ?.joinToString(", ")
      .orEmpty()

  fun formatOrderAddress(order: Order): String {
    val address = order.consumerInfo.deliveryAddress
    val address1 = joinAddressLines(address.addressLines)
    return joinAddress(address1, address.city, address.postalCode)
  }

  fun formatFulfilmentAddress(order: Order): String {
    val address = order.restaurantInfo.postalAddress
    val address1 = joinAddressLines(address.addressLines)
    return joinAddress(address1, address.city, address.postalCode)
  }
}
