/*
 * Orders restaurants by deliveryChargeMax, lowest first, and follows ByDeliveryFee in the
 * delivery-fee sort.
 */
package app.sorting

import app.sorting2.RestaurantSortingData

internal class ByDeliveryTime : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.deliveryChargeMax.compareTo(b.deliveryChargeMax)
    }
}
