/*
 * Puts restaurants with the FREE_DELIVERY label ahead of those without it. Two restaurants that
 * both have the label, or both lack it, tie at 0.
 */
package app.sorting

import app.sorting2.RestaurantLabel.FREE_DELIVERY
import app.sorting2.RestaurantSortingData

internal class ByFreeDelivery : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        val aLabels = a.labels
        val bLabels = b.labels
        return when {
            FREE_DELIVERY in aLabels && FREE_DELIVERY in bLabels -> {
                0
            }
            FREE_DELIVERY !in aLabels && FREE_DELIVERY !in bLabels -> {
                0
            }
            // This branch is reached only when exactly one side has the label: -1 when that side
            // is a, otherwise 1.
            FREE_DELIVERY in aLabels -> {
                -1
            }
            else -> {
                1
            }
        }
    }
}
