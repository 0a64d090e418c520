/*
 * Orders restaurants by deliveryChargeMin, lowest first, using its natural compareTo.
 */
package app.sorting

import app.sorting2.RestaurantSortingData

internal class ByDeliveryFee : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.deliveryChargeMin.compareTo(b.deliveryChargeMin)
    }
}
