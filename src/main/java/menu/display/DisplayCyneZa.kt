/*
 * Immutable holder pairing a display basket, an optional group summary and a restaurant id.
 */
package menu.display

import app.basket4.GroupSummary

data class DisplayCyneZa(
    val displayBasket: DisplayBasket,
    val groupSummary: GroupSummary?,
    val restaurantId: String
)
