package app.basketsummary

import app.basket4.BasketSummary

/**
 * Counts the items of a basket: the quantities of its products and deals added up.
 */
object BasketSummaryCounter {
    fun count(basketSummary: BasketSummary): Int =
        basketSummary.products.sumOf { it.quantity } + basketSummary.deals.sumOf { it.quantity }
}
