/*
 * Builds the dish search event as a SIMPLE_V2 map and passes it to the caller's logEvent callback.
 */
package app.tracking.events

import app.tracking2.EventKey
import app.tracking2.ListEventType
import app.tracking2.NamedKey
import app.tracking2.ScreenParams

/**
 * Logs the dish search event.
 */
fun logCyleRexEvent(
        screenName: String,
        label: String,
        logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit,
) {
    // Action and category are fixed; only the screen name and the label vary between calls.
    logEvent(
        ListEventType.SIMPLE_V2,
        mapOf(
        ScreenParams.ScreenKey to screenName,
        EventKey.EventActionKey to "form_dish_search",
        EventKey.EventCategoryKey to "engagement",
        EventKey.EventLabelKey to label,
    )
    )
}
