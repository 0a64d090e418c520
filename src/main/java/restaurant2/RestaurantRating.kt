/*
 * Pairs a Double star rating with a rating count wrapped in AnalyticsValue.
 */
package restaurant2

import analytics.AnalyticsValue

data class RestaurantRating(
    val count: AnalyticsValue<Int>,
    val starRating: Double,
)
