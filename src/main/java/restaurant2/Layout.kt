/*
 * Recursive layout tree: each node has a type, an id, a tracked title and child layouts.
 */
package restaurant2

import analytics.AnalyticsValue
import com.renvalio.serp.shared.api.model.restaurantsearch.LayoutType

data class Layout(
    val type: LayoutType,
    val id: LayoutId,
    val title: AnalyticsValue<LayoutTitle>,
    val contents: AnalyticsValue<List<Layout>>
)
