/*
 * Orders restaurants by driveDistance, nearest first, and places unknown distances after all known
 * ones.
 */
package app.sorting

import app.sorting2.RestaurantSortingData

internal class ByDistance : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return when {
            // Two nulls tie, and a single null sorts that side last.
            a.driveDistance == null && b.driveDistance == null -> 0
            a.driveDistance == null -> 1
            b.driveDistance == null -> -1
            else -> a.driveDistance.compareTo(b.driveDistance)
        }
    }
}
