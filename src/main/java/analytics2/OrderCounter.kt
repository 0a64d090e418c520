/*
 * Keeps two order tallies in app preferences: each increment raises both the current count and the
 * running total by one, while orderCount reads only the current count.
 */
package analytics2

import preferences.AppPreferences

class OrderCounter(private val preferences: AppPreferences) {

    val orderCount: Int
        get() = preferences.getOrderCount()

    fun incrementOrderCount() {
        val orderCount = preferences.getOrderCount()
        preferences.setOrderCount(orderCount + 1)
        val orderCountTotal = preferences.getOrderCountTotal()
        preferences.setOrderCountTotal(orderCountTotal + 1)
    }
}
