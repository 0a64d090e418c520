/*
 * Holds one carousel: its own id, the ids of its content, a list position, focused properties, and
 * a title, subtitle, tracking id and vertical, each wrapped in AnalyticsValue.
 */
package restaurant2

import analytics.AnalyticsValue

data class Carousel(
    val id: ContentId,
    val contentIds: List<ContentId>,
    val title: AnalyticsValue<CarouselTitle>,
    val subtitle: AnalyticsValue<EnrichedListSubtitle>,
    val trackingId: AnalyticsValue<EnrichedListTrackingId>,
    val listPosition: Int,
    val verticalId: AnalyticsValue<Vertical2>,
    val focusedProperties: List<String>,
)
