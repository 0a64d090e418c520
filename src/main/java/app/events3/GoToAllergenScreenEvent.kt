/*
 * Screen event with the same four values as the allergen reminder event, but in a different
 * constructor order, so positional arguments do not carry over.
 */
package app.events3

import app.menu.domain.ServiceType
import menu.display.MenuBrand

data class GoToAllergenScreenEvent(
    val phoneNumber: String,
    val allergenUrl: String,
    val type: MenuBrand,
    val serviceType: ServiceType
) : ScreenEvent()
