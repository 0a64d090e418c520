/*
 * Sort options, each paired with the string used as its analytics value.
 */
package app.events2

enum class SortingType(val analyticsValue: String) {
    BEST_MATCH("DefaultDisplayRank"),
    NEAREST("Distance"),
    RATING("AvgRating"),
    MIN_ORDER("MinimumOrder"),
    DELIVERY_FEE("DeliveryFee"),
}
