package app.mapping2

import filter.display.Filter
import restaurant2.Vertical
import functional.AnalyticsValue

/**
 * Unique key of a filter that is composed of [filterId] and [verticalId].
 */
internal data class FilterKey(
    val filterId: Filter.FilterId,
    val verticalId: AnalyticsValue<Vertical?>,
)
