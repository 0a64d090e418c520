package app.tracking.events

import app.tracking2.EventKey
import app.tracking2.ListEventType
import app.tracking2.NamedKey
import app.tracking2.ScreenParams

/**
 * Logs the "screen view" banner event on the listing page (eg, Cheeky Tuesday).
 */
fun logBannerEvent(
    screenName: String,
    logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit,
) {
    // Action, category and label are fixed, so every call reports the same promotion banner; only
    // the screen name varies.
    logEvent(
        ListEventType.SCREEN,
        mapOf(
            ScreenParams.ScreenNameKey to screenName,
            EventKey.EventActionKey to "banner_cheeky_tuesday_promotion",
            EventKey.EventCategoryKey to "engagement",
            EventKey.EventLabelKey to "click_serp_filter",
        )
    )
}
