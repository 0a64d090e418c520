/*
 * Converts impressions analytics data into IMPRESSIONS events and passes them to the caller's
 * logEvent callback. Each section of the impressions group yields its own event. That event lists
 * the restaurant id and list position of every entry in the section, plus the shared data map.
 */
package app.tracking.events

import app.impressions.ImpressionsAnalyticsData
import app.tracking2.ItemKey
import app.tracking2.ListEventType
import app.tracking2.ListTrackingKey
import app.tracking2.NamedKey

/**
 * Tracks the impressions created on the listing
 */
fun logImpressionsEvents(
    impressionsAnalyticsData: ImpressionsAnalyticsData,
    logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit,
) {
    // With no sections, one event is still sent, with an empty items array and the same list id
    // and name.
    if (impressionsAnalyticsData.impressionsGroup.sections.isNotEmpty()) {
        // One event per section: three sections give three events that share the same list id and
        // list name.
        impressionsAnalyticsData.impressionsGroup.sections.forEach { section ->
            val items = section.map {
                mapOf(
                    ItemKey.ItemIdKey to it.restaurantId,
                    ItemKey.IndexKey to it.listPosition
                )
            }
            // The data map is added with +, so any of its keys that match the three built entries
            // replace them in the sent map.
            logEvent(
                ListEventType.IMPRESSIONS,
                mapOf(
                    ItemKey.ItemListIdKey to impressionsAnalyticsData.data[ListTrackingKey.ListEventIdKey],
                    ItemKey.ItemListNameKey to impressionsAnalyticsData.impressionsGroup.listInfo.name,
                    ItemKey.ItemsKey to items,
                ) + impressionsAnalyticsData.data
            )
        }
    } else {
        logEvent(
            ListEventType.IMPRESSIONS,
            mapOf(
                ItemKey.ItemListIdKey to impressionsAnalyticsData.data[ListTrackingKey.ListEventIdKey],
                ItemKey.ItemListNameKey to impressionsAnalyticsData.impressionsGroup.listInfo.name,
                ItemKey.ItemsKey to emptyArray<Map<NamedKey, Any?>>(),
            ) + impressionsAnalyticsData.data
        )
    }
}
