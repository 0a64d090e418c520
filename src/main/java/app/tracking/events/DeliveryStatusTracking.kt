package app.tracking.events

import app.tracking2.EventKey
import app.tracking2.ListEventType
import app.tracking2.NamedKey

/**
 * Gives the toggle name for event tracking.
 *
 * @param isDeliverySelected which type of toggle have been selected
 * @return the event label name
 */
fun getDeliveryStatusToggleName(isDeliverySelected: Boolean): String {
    // Only two labels exist, and false always maps to collection; there is no label for neither.
    return if (isDeliverySelected) {
        "click_delivery_status_toggle"
    } else {
        "click_collection_status_toggle"
    }
}

/**
 * Logs the delivery status toggle.
 *
 * @param isDeliverySelected which type of toggle have been selected
 */
fun logDeliveryStatusToggle(
    isDeliverySelected: Boolean,
    logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit,
) {
    // The label comes from getDeliveryStatusToggleName, and the action and category are fixed.
    logEvent(
        ListEventType.SIMPLE_V2,
        mapOf(
            EventKey.EventActionKey to "form_delivery_type",
            EventKey.EventCategoryKey to "engagement",
            EventKey.EventLabelKey to getDeliveryStatusToggleName(isDeliverySelected),
        )
    )
}
