/*
 * Builds the analytics payload for a list of restaurant impressions. It holds a metadata map
 * describing the list, plus the impressions split into groups of at most 200. The map records
 * filters, search text, sort, open and closed counts, location and a fresh event id.
 */
package impressions

import app.impressions.Impression
import app.impressions.ImpressionsAnalyticsData
import app.impressions.ImpressionsGroup
import app.impressions.RestaurantImpression
import app.tracking2.ListTrackingKey
import identity.generateUuid

fun createImpressionsAnalyticsData(
  restaurantImpressions: List<RestaurantImpression>,
  shortResultText: String?,
  postcode: String,
  sortingType: String,
  selectedCuisineFiltersNames: List<String>,
  selectedOtherFiltersNames: List<String>,
  cyleRexQuery: String,
  filterByNameQuery: String,
  conversationId: String,
): ImpressionsAnalyticsData {
  // Empty filter lists are recorded as "None". Otherwise the names are joined with "|", so
  // ["Pizza", "Sushi"] gives "Pizza|Sushi".
  val cuisineTrackingNames: String = selectedCuisineFiltersNames.ifEmpty { listOf("None") }.joinToString("|")
  val otherTrackingNames: String =
    selectedOtherFiltersNames.ifEmpty { listOf("None") }.joinToString("|")
  // Uses the first non-empty of cyleRexQuery and filterByNameQuery, or "None" when both are empty.
  val trackingCyleRexQuery: String = cyleRexQuery.ifEmpty { filterByNameQuery }.ifEmpty { "None" }
  val openTrs: Int = restaurantImpressions.filter { it.isOpen }.size
  val closedTrs: Int = restaurantImpressions.filter { !it.isOpen }.size

  // The location value is the first three characters of the postcode, so "12345" gives "123". An
  // empty postcode falls back to shortResultText, then to "None".
  val listTrackingMetaData =
    mapOf(
      ListTrackingKey.ConversationIdKey to conversationId,
      ListTrackingKey.CategoryFilterKey to cuisineTrackingNames,
      ListTrackingKey.OtherFiltersKey to otherTrackingNames,
      ListTrackingKey.SearchFilterKey to trackingCyleRexQuery,
      ListTrackingKey.SortFilterKey to sortingType,
      ListTrackingKey.OpenTrsKey to openTrs.toString(),
      ListTrackingKey.ClosedTrsKey to closedTrs.toString(),
      ListTrackingKey.ListLocationKey to postcode.take(3).ifEmpty { shortResultText ?: "None" },
      ListTrackingKey.ListEventIdKey to generateUuid(),
    )

  // chunked leaves the remainder in the last group, so 450 impressions give groups of 200, 200 and
  // 50.
  return ImpressionsAnalyticsData(
    listMetaData = listTrackingMetaData,
    impressions =
    ImpressionsGroup(
      data = restaurantImpressions.map { restaurant -> Impression(restaurant.restaurantId, restaurant.listPosition) }
        .let { it.chunked(200) })
  )
}
