/*
 * Builds carousel tracking ids and merges new impressions into per-carousel lists, ignoring an
 * empty key.
 */
package serp.screen.verticals

import fp.core.getOrElse
import analytics.AnalyticsValue
import restaurant2.Vertical2

fun carouselIdForVertical(carouselId: String, selectedVerticalId: AnalyticsValue<Vertical2>): String =
    if (carouselId == "filtersCarousel") {
        selectedVerticalId.getOrElse(carouselId) { id -> "${carouselId}_${id.value}" }
    } else {
        carouselId
    }

fun addImpression(
    impressions: Map<String, List<String>>,
    newImpressions: Pair<String, List<String>>
): Map<String, List<String>> {
    var impressionsWithNew = impressions
    if (newImpressions.first.isNotEmpty()) {
        val (key, value) = newImpressions
        // The set drops duplicates but keeps first-seen order, so [a, b] plus [b, c] gives [a, b,
        // c].
        val newList = (impressions.getOrDefault(key, emptyList()).toSet() + value).toList()
        impressionsWithNew = impressionsWithNew + (key to newList)
    }
    return impressionsWithNew
}
