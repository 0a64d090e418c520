package app.tracking.events

import app.tracking2.ListEventType
import app.tracking2.ListTrackingKey
import app.tracking2.NamedKey
import app.tracking2.RestaurantCountKey

/**
 * Logs restaurant list view event.
 *
 * @param open number of open restaurants
 * @param preorder number of restaurants accepting preorders
 * @param closed number of closed restaurants
 */
fun logPartnerListView(
    open: Int,
    preorder: Int,
    closed: Int,
    conversationId: String,
    logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit,
) {
    // The counts are passed through unchecked, and the API name is the same fixed value on every
    // call.
    logEvent(
        ListEventType.PARTNER_LIST_VIEW,
        mapOf(
            RestaurantCountKey.OpenCountKey to open,
            RestaurantCountKey.PreorderCountKey to preorder,
            RestaurantCountKey.ClosedCountKey to closed,
            ListTrackingKey.ConversationIdKey to conversationId,
            ListTrackingKey.ApiNameKey to "searchorchestrator",
        )
    )
}
