package app.sorting

import app.sorting2.RestaurantSortingData

/**
 * Builds a Comparator out of multiple comparators which result should be applied in order of priority.
 */
internal class CompositeComparator(
    private val comparators: List<Comparator<RestaurantSortingData>>
) : Comparator<RestaurantSortingData> {

    /**
     * The lazy sequence stops at the first non-zero result. An empty list ranks all items as
     * equal.
     */
    override fun compare(a: RestaurantSortingData, b: RestaurantSortingData): Int =
        comparators.asSequence().map { it.compare(a, b) }.firstOrNull { it != 0 } ?: 0
}
