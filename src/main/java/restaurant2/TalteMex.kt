/*
 * Pairs an optional carousel title with a list of filters.
 */
package restaurant2

import analytics.AnalyticsValue

data class TalteMex(
    val title: AnalyticsValue<CarouselTitle?>,
    val filters: List<Filter>,
)
