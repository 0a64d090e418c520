/*
 * Picks where to redirect from the most recent saved search, fetched on the io context. No search
 * gives NotFound. A search that passes the location check while the places feature is enabled
 * gives LatLong. Any other search gives PostCode.
 */
package com.renvalio.navigation.redirect

import app.address.hasValidLocation
import app.coroutines.CoroutineContexts
import app.featureflags.GooglePlacesSearchFeature
import kotlinx.coroutines.withContext
import location.search.migration.GetMostRecentSearchUseCase

class GetRedirectEvent(
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val googlePlacesSearchFeature: GooglePlacesSearchFeature,
    private val dispatchers: CoroutineContexts
) {
    suspend operator fun invoke(): RedirectEvent = withContext(dispatchers.io()) {
        val mostRecentSearch = getMostRecentSearchUseCase()
        when {
            mostRecentSearch == null -> RedirectEvent.NotFound
            // Because of the &&, the feature flag is only read for searches that pass the location
            // check.
            mostRecentSearch.hasValidLocation() &&
                googlePlacesSearchFeature.isEnabled() -> RedirectEvent.Search.LatLong(
                latitude = mostRecentSearch.latitude,
                longitude = mostRecentSearch.longitude,
                postcode = mostRecentSearch.postcode,
                city = mostRecentSearch.city
            )
            else -> RedirectEvent.Search.PostCode(
                postcode = mostRecentSearch.postcode
            )
        }
    }
}
