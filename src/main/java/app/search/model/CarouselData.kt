/*
 * Holds the data for one restaurant carousel. The vertical defaults to none() and the focused
 * properties default to an empty list.
 */
package app.search.model

import analytics.AnalyticsValue
import fp.core.none
import restaurant2.Vertical2

data class CarouselData(
    val id: String,
    val trackingId: String,
    val restaurantIds: List<Long>,
    val title: String?,
    val subtitle: String?,
    val listPosition: Int,
    val verticalId: AnalyticsValue<Vertical2> = none(),
    val focusedProperties: List<String> = emptyList(),
)
