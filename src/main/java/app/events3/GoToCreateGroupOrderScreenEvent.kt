/*
 * Screen event carrying restaurant and menu group ids, a service type, a postcode and coordinates
 * as doubles.
 */
package app.events3

import app.menu.domain.ServiceType

data class GoToCreateGroupOrderScreenEvent(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: ServiceType,
    val postcode: String,
    val latitude: Double,
    val longitude: Double
) : ScreenEvent()
