/*
 * ScreenEvent carrying the chain and allergen URL, and its equality compares both values.
 */
package app.events3

import menu.display.RestaurantChain

data class GoToAllergenAndNutritionScreenEvent(
    val type: RestaurantChain,
    val allergenUrl: String
) : ScreenEvent()
