/*
 * Orders restaurants by service type in the enum's declaration order, after folding
 * delivery-and-collection into delivery-only.
 */
package app.sorting

import app.sorting2.RestaurantSortingData
import restaurant2.Restaurant.ServiceType.DELIVERY_AND_COLLECTION
import restaurant2.Restaurant.ServiceType.DELIVERY_ONLY

internal class ByDeliveryType : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        // delivery-and-collection ranks the same as delivery-only
        val aServiceType = when (a.serviceType) {
            DELIVERY_AND_COLLECTION -> DELIVERY_ONLY
            else -> a.serviceType
        }
        val bServiceType = when (b.serviceType) {
            DELIVERY_AND_COLLECTION -> DELIVERY_ONLY
            else -> b.serviceType
        }
        // Because the folded values are compared, a delivery-only and a delivery-and-collection
        // restaurant return 0, and the next comparator in the chain decides their order.
        return aServiceType.compareTo(bServiceType)
    }
}
