package app.menu.analytics.mapping

import app.basket4.Basket

/**
 * True once the basket can be ordered; no basket yet means the threshold is not met. The menu logs
 * basket_valid only when a change moves the basket from below to above it.
 */
fun meetsThreshold(basket: Basket?): Boolean = basket?.isOrderable == true
