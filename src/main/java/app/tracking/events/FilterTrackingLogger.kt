/*
 * Sends one FILTER event with fixed values when the user clears all filters on the results list.
 */
package app.tracking.events

import app.tracking2.ComponentKey
import app.tracking2.ListEventType
import app.tracking2.NamedKey

/**
 * Logs the filter event when clicking on clear all filter
 */
fun logFilterClearAllEvent(
    logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit,
) {
    // Takes no data from the caller, so every clear-all event carries the same four entries.
    logEvent(
        ListEventType.FILTER,
        mapOf(
            ComponentKey.ActionKey to "clear_all",
            ComponentKey.ComponentNameKey to "serp_results",
            ComponentKey.ComponentTypeKey to "list",
            ComponentKey.ComponentObjectsKey to "filters",
        )
    )
}
