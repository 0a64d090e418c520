/*
 * Carries the basket of a created group order; the basket may be null.
 */
package app.events3

import app.basket4.Basket

data class GroupOrderCreatedEvent(
    val basket: Basket?,
) : AppEvent()
