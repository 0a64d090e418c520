package app.basket4

import gh.c_2

/**
 * Nothing here checks that subTotal and total agree with each other.
 */
data class BasketTotals(
    @c_2("SubTotal")
    val subTotal: Double,
    @c_2("Total")
    val total: Double,
)
