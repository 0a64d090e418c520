/*
 * Sends one PARTNER_IMPRESSIONS event for a listing page through the caller's logEvent callback.
 * The already serialised impressions string is sent together with the sort type, the filters and
 * the conversation id.
 */
package app.tracking.events

import app.tracking2.ListEventType
import app.tracking2.ListTrackingKey
import app.tracking2.NamedKey

/**
 * Logs restaurant impressions for a restaurant listing page.
 */
fun logPartnerImpressions(
    impressionsInString: String,
    sortingType: String,
    cuisineFilters: List<String>,
    refinementFilters: List<String>,
    conversationId: String,
    logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit,
) {
    // An empty filter list is sent as "None". Refinement filters are lowercased before joining, so
    // ["Halal", "Vegan"] becomes "halal|vegan", while cuisine filters keep their case.
    logEvent(
        ListEventType.PARTNER_IMPRESSIONS,
        mapOf(
            ListTrackingKey.RestaurantListKey to impressionsInString,
            ListTrackingKey.SortFilterKey to sortingType,
            ListTrackingKey.CategoryFilterKey to cuisineFilters.joinOrDefault(),
            ListTrackingKey.OtherFiltersKey to refinementFilters.toLowerCaseAll().joinOrDefault(),
            ListTrackingKey.ConversationIdKey to conversationId
        )
    )
}
