/*
 * Holds a filter's id, group, title, restaurant id list and optional vertical.
 */
package restaurant2

import analytics.AnalyticsValue

data class Filter(
    val id: FilterId,
    val group: FilterGroup,
    val title: FilterTitle,
    val restaurantIds: List<RestaurantId>,
    val verticalId: AnalyticsValue<Vertical2?>,
)
