/*
 * Orders by defaultDisplayRank ascending: rank 2 against rank 5 gives -3, so rank 2 comes first.
 */
package app.sorting

import app.sorting2.RestaurantSortingData

internal class ByRank : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return a.defaultDisplayRank - b.defaultDisplayRank
    }
}
