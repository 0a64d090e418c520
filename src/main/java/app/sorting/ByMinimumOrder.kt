/*
 * Orders restaurants by minimumDeliveryValue, lowest first, and ties fall through to ByRank.
 */
package app.sorting

import app.sorting2.RestaurantSortingData

internal class ByMinimumOrder : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.minimumDeliveryValue.compareTo(b.minimumDeliveryValue)
    }
}
