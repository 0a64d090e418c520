/*
 * Sort options, each of which sortRestaurants maps to its own comparator chain.
 */
package app.sorting

enum class SortingType {
    BEST_MATCH,
    NEAREST,
    RATING,
    MIN_ORDER,
    DELIVERY_FEE
}
