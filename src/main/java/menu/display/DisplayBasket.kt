/*
 * Holds a basket's display state as one immutable value: items, service details, optional
 * cross-sell blocks, summary and energy unit.
 */
package menu.display

import app.menu.domain.ServiceType
import menu.data.CalorieUnit

/**
 * isRestaurantOffline defaults to false and both cyneZa fields to null, so callers may omit them.
 */
data class DisplayBasket(
    val basketId: String,
    val serviceType: ServiceType,
    val isServiceTypeSwitchable: Boolean,
    val isRestaurantOffline: Boolean = false,
    val basketItems: List<DisplayBasketItem2>,
    val serviceInfo: DisplayServiceInfo,
    val crossSell: DisplayCrossSell?,
    val brandedCrossSell: DisplayBrandedCrossSell?,
    val invalidItems: List<String>,
    val summary: DisplayBasketSummary,
    val hasAlcohol: Boolean,
    val energyUnits: CalorieUnit,
    val cyneZaItems: List<DisplayBasketItem2>? = null,
    val displayCyneZaSummary: DisplayBasketSummary? = null,
)
