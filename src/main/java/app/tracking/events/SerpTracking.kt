/*
 * Builds a SERP event from list counts, filters, sorting and the postcode, and hands it to the
 * caller's logging callback. The counts are sent as strings, and the postcode is sent twice in the
 * two reduced forms from PostCode.kt. The search filter may be null, which is why this map and the
 * callback accept Any?.
 */
package app.tracking.events

import app.tracking2.ListEventType
import app.tracking2.ListTrackingKey
import app.tracking2.NamedKey

/**
 * Returns first if it is non-empty, otherwise second if it is non-empty, otherwise null; for
 * example ("", "pizza") gives "pizza".
 */
fun firstNonEmpty(first: String, second: String): String? = listOf(first,second).firstOrNull{ it.isNotEmpty() }

fun trackSerp(openTrs: Int, closedTrs: Int, newTrs: Int, sponsoredTrs: Int, promotionTrs: Int, cuisineFilters: List<String>, nameFilter: String,
              refinementFilters: List<String>, sortingType: String, postCode: String, cyleRexQuery: String, cyleRexUserInput: String, conversationId: String,
              logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit) {
  val eventType = ListEventType.SERP
  // The refinement filters are lowercased before joining but the cuisine filters are not. The
  // search filter prefers cyleRexQuery over nameFilter. For postCode "M1 1AE", the list location
  // becomes "M1" and the district becomes "M1 1".
  val allParams: Map<NamedKey, Any?> = mapOf(
      ListTrackingKey.OpenTrsKey to openTrs.toString(),
      ListTrackingKey.ClosedTrsKey to closedTrs.toString(),
      ListTrackingKey.NewTrsKey to newTrs.toString(),
      ListTrackingKey.SponsoredTrsKey to sponsoredTrs.toString(),
      ListTrackingKey.PromotionTrsKey to promotionTrs.toString(),
      ListTrackingKey.CategoryFilterKey to cuisineFilters.joinOrDefault(),
      ListTrackingKey.OtherFiltersKey to refinementFilters.lowercaseAll().joinOrDefault(),
      ListTrackingKey.SortFilterKey to sortingType,
      ListTrackingKey.ListLocationKey to postCode.extractPostCodeLoose(),
      ListTrackingKey.PostcodeDistrictKey to postCode.extractPostCode(),
      ListTrackingKey.SearchFilterKey to firstNonEmpty(cyleRexQuery, nameFilter),
      ListTrackingKey.SearchInputKey to cyleRexUserInput,
      ListTrackingKey.ConversationIdKey to conversationId
  )
  logEvent(eventType, allParams)
}
