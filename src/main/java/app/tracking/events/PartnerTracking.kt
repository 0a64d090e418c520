/*
 * Builds the PARTNER_CLICK event for a restaurant tapped in the listing, along with the helpers
 * that derive its fields. logPartnerClick turns raw flags, strings and AnalyticsValue wrappers
 * into one map. Booleans become 1 or 0, and the comma-separated cuisine string is split and
 * rejoined with "|". The deal value is formatted as a percentage, and the four availability flags
 * are reduced to a single status string. The finished map is passed once to the caller's logEvent
 * callback.
 */
package app.tracking.events

import analytics.AnalyticsValue
import app.tracking2.ListEventType
import app.tracking2.ListTrackingKey
import app.tracking2.NamedKey
import fp.core.getOrDefault
import fp.core.orNull

/**
 * Format to the deal qualifying value.
 * Trailing zeros and a trailing '.' are removed and then a percentage sign is appended.
 * E.g. 0.20 would be shown as 0.2%.
 */
fun formatDealQualifyingValue(dealQualifyingValue: List<Double>): String {
    // Only the first value is used; an empty list yields the label "promotion" instead of a
    // percentage.
    return if (dealQualifyingValue.isEmpty()) {
        "promotion"
    } else {
        "${formatNumber(dealQualifyingValue.first())}%"
    }
}

private fun formatNumber(number: Double): String {
    var formatted = number.toString()
    if (formatted.contains(".")) {
        // Trailing zeros are removed first, then a bare trailing dot: 20.0 becomes "20." and then
        // "20", and 0.25 is unchanged. 100.0 keeps its integer zeros because the dot stops the
        // match.
        formatted = formatted.replace("0*$".toRegex(), "").replace("\\.$".toRegex(), "")
    }
    return formatted
}

/**
 * Returns the first trimmed entry. Because split always yields at least one element, an empty
 * string gives "" rather than null.
 */
fun getFirstCuisineType(cuisineTypes: String): String? {
    val cuisines = splitCuisineTypes(cuisineTypes)
    return cuisines.firstOrNull()
}

/**
 * Obtains the delivery status from the delivery and collection flags.
 * These are not necessarily mutually exclusive, so we need to handle some cases.
 */
fun getDeliveryStatus(
    isOpenForDelivery: Boolean,
    isPreorderForDelivery: Boolean,
    isOpenForCollection: Boolean,
    isPreorderForCollection: Boolean,
): String {
    // Preorder counts as availability, so being open or taking preorders on a channel is enough
    // for that channel.
    val delivery = isOpenForDelivery || isPreorderForDelivery
    val collection = isOpenForCollection || isPreorderForCollection
    // Both channels give "delivery|collection" and neither gives "offline". E.g. delivery closed
    // without preorder, with collection preorder only, gives "collection".
    return when {
        (delivery && collection) -> "delivery|collection"
        (delivery) -> "delivery"
        (collection) -> "collection"
        else -> "offline"
    }
}

/**
 * Unlike getDeliveryStatus, this ignores the preorder flags: only being open now on either channel
 * counts.
 */
internal fun isOpenForAny(isOpenForDelivery: Boolean, isOpenForCollection: Boolean): Boolean {
    return isOpenForDelivery || isOpenForCollection
}

/**
 * Logs partner click.
 */
fun logPartnerClick(
    restaurantId: String,
    restaurantName: String,
    isOpenForDelivery: Boolean,
    isPreorderForDelivery: Boolean,
    isOpenForCollection: Boolean,
    isPreorderForCollection: Boolean,
    isNew: Boolean,
    isTopPlacement: Boolean,
    cuisineTypes: String,
    ratingStars: AnalyticsValue<Double>,
    numberOfRatings: AnalyticsValue<Int>,
    dealQualifyingValue: List<Double>,
    position: Int,
    deliveryCostMinBand: AnalyticsValue<Double>,
    deliveryMinimumOrderValueBand: AnalyticsValue<Double>,
    sortingType: String,
    cuisineFilters: List<String>,
    refinementFilters: List<String>,
    conversationId: String,
    impressionsListEventId: AnalyticsValue<String>,
    logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit,
) {
    val partnerClickEventData = buildMap<NamedKey, Any?> {
        put(ListTrackingKey.TrDataIdKey, restaurantId)
        put(ListTrackingKey.TrDataNameKey, restaurantName)
        put(ListTrackingKey.TrDataOpenKey, isOpenForAny(isOpenForDelivery, isOpenForCollection).booleanToInt())
        put(ListTrackingKey.TrDataNewKey, isNew.booleanToInt())
        put(ListTrackingKey.TrDataTopPlacementKey, isTopPlacement.booleanToInt())
        // Cuisines are split on commas, trimmed and rejoined with "|", so "Pizza, Burger" becomes
        // "Pizza|Burger".
        put(ListTrackingKey.TrDataCuisinesKey, splitCuisineTypes(cuisineTypes).joinOrDefault())
        put(ListTrackingKey.TrDataPrimaryCuisineKey, getFirstCuisineType(cuisineTypes))
        // Rating values are unwrapped with getOrDefault, using 0.0 for the average and 0 for the
        // count as defaults.
        put(ListTrackingKey.TrDataRatingAverageKey, ratingStars.getOrDefault(0.0))
        put(ListTrackingKey.TrDataRatingCountKey, numberOfRatings.getOrDefault(0))
        put(ListTrackingKey.TrDataPromotionKey, formatDealQualifyingValue(dealQualifyingValue))
        put(
            ListTrackingKey.TrDataDeliveryOptionsKey,
            getDeliveryStatus(
                isOpenForDelivery,
                isPreorderForDelivery,
                isOpenForCollection,
                isPreorderForCollection,
            )
        )
        put(ListTrackingKey.TrDataPositionKey, position)
        put(ListTrackingKey.TrDataDeliveryCostKey, deliveryCostMinBand.getOrDefault(0.0))
        put(ListTrackingKey.TrDataMinAmountKey, deliveryMinimumOrderValueBand.getOrDefault(0.0))
        put(ListTrackingKey.SortFilterKey, sortingType)
        put(ListTrackingKey.CategoryFilterKey, cuisineFilters.joinOrDefault())
        put(
            ListTrackingKey.OtherFiltersKey,
            refinementFilters.toLowerCaseAll().joinOrDefault()
        )
        put(ListTrackingKey.TrDataListKey, "serp")
        put(ListTrackingKey.ConversationIdKey, conversationId)

        // The list event id is put only when present, so otherwise the key is absent rather than
        // mapped to null. Impressions events read this same key from their data map.
        impressionsListEventId.orNull()?.also {
            put(ListTrackingKey.ListEventIdKey, it)
        }
    }

    logEvent(ListEventType.PARTNER_CLICK, partnerClickEventData)
}

/**
 * Splits the string of cuisine types into a list.
 */
fun splitCuisineTypes(cuisineTypes: String): List<String> {
    // To avoid spaces before or after the comma when the list of cuisines is obtained.
    return cuisineTypes.split(",").map { it.trim() }
}
