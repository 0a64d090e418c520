/*
 * Holds a postal address, with latitude and longitude each wrapped in AnalyticsValue.
 */
package restaurant2

import analytics.AnalyticsValue

data class RestaurantAddress(
    val city: City,
    val firstLine: AddressFirstLine,
    val postalCode: PostalCode,
    val latitude: AnalyticsValue<Latitude>,
    val longitude: AnalyticsValue<Longitude>,
)
