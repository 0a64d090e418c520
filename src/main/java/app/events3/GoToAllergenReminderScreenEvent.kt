/*
 * Screen event carrying a menu brand, a service type, a restaurant phone number and an allergen
 * URL.
 */
package app.events3

import app.menu.domain.ServiceType
import menu.display.MenuBrand

data class GoToAllergenReminderScreenEvent(
    val type: MenuBrand,
    val serviceType: ServiceType,
    val restaurantPhoneNumber: String,
    val allergenUrl: String
) : ScreenEvent()
