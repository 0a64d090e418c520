/*
 * Carries one basket-add request: restaurant, menu group, service type, postcode, optional
 * coordinates and item changes.
 */
package menu.usecase

import app.menu.domain.BasketItem
import app.menu.domain.ServiceType

data class AddToBasket(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: ServiceType,
    val postcode: String,
    val latitude: Double?,
    val longitude: Double?,
    val basketChanges: List<BasketItem>
)
