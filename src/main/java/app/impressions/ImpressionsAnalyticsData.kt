/*
 * Holds an event type, IMPRESSIONS by default, with keyed string data and an impressions group.
 */
package app.impressions

import app.tracking2.ListEventType
import app.tracking2.NamedKey

data class ImpressionsAnalyticsData(
        val impressionsEvent: ListEventType = ListEventType.IMPRESSIONS,
        val data: Map<NamedKey, String>,
        val impressionsGroup: ImpressionsGroup)
