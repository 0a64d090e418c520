/*
 * ScreenEvent carrying the chain, the restaurant phone number and the allergen URL for the
 * reminder screen.
 */
package app.events3

import menu.display.RestaurantChain

data class GoToAllergenAndNutritionReminderScreenEvent(
    val type: RestaurantChain,
    val restaurantPhoneNumber: String,
    val allergenUrl: String
) : ScreenEvent()
