/*
 * Compares by status only, and every sort in sortRestaurants applies it first.
 */
package app.sorting

import app.sorting2.RestaurantSortingData

internal class ByName : Comparator<RestaurantSortingData> {
    // orders by restaurant status
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.status.compareTo(b.status)
    }
}
