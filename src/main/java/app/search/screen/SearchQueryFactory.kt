/*
 * Builds the SearchQuery for a saved recent address and picks the header text a results screen
 * shows. Both functions treat a most-recent query specially: toSearchQuery always marks it, and
 * resolveSearchText prefers the formatted recent address for it over the query title.
 */
package app.search.screen

import app.address.RecentSearchAddress
import app.address.formatAddressText
import app.address.hasValidLocation
import app.events2.SearchQuery
import app.search.model.GeoPoint
import com.renvalio.serp.screen.ui.SearchResultsActivity
import deeplink.SearchIntentParser

fun toSearchQuery(
    recentSearch: RecentSearchAddress,
    googlePlacesSearchFeatureEnabled: Boolean
): SearchQuery {
    // A position is set only when both the location is valid and the feature flag is on; otherwise
    // the postcode doubles as the title and no position is given.
    return if (recentSearch.hasValidLocation() && googlePlacesSearchFeatureEnabled) {
        SearchQuery(
            postcode = recentSearch.postcode,
            position = GeoPoint(recentSearch.latitude, recentSearch.longitude),
            title = recentSearch.city,
            isMostRecentSearch = true
        )
    } else {
        SearchQuery(
            postcode = recentSearch.postcode,
            title = recentSearch.postcode,
            isMostRecentSearch = true
        )
    }
}

fun resolveSearchText(
    searchQuery: SearchQuery?,
    activity: SearchResultsActivity,
    recentSearch: RecentSearchAddress?
): String? {
    // A null query falls back to one parsed from the activity's intent.
    val resolvedQuery = searchQuery ?: SearchIntentParser.parse(activity.intent)
    return if (resolvedQuery.isMostRecentSearch) {
        // When recentSearch is null, or formatting yields null, the query title is used instead,
        // and that title may itself be null.
        recentSearch?.formatAddressText(activity.countryCode, activity.resources)
            ?: resolvedQuery.title
    } else {
        resolvedQuery.title
    }
}
