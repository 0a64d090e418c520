/*
 * Orders by ratingStars, highest first, because b is compared to a; a missing rating counts as
 * 0.0.
 */
package app.sorting

import app.sorting2.RestaurantSortingData

internal class ByRating : Comparator<RestaurantSortingData> {
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int {
        return (b.ratingStars ?: 0.0).compareTo(a.ratingStars ?: 0.0)
    }
}
