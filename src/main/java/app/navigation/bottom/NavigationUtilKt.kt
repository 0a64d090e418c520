/*
 * Builds the startup destination from the most recent search, and applies a no-animation theme to
 * an activity. buildSerpDestination suspends while the recent search is loaded, then picks a
 * search results destination by coordinates or by postcode.
 */
package app.navigation.bottom

import androidx.appcompat.app.AppCompatActivity
import app.address.hasValidLocation
import app.featureflags.GooglePlacesSearchFeature
import app.serp.SerpDestination
import app.splash.SplashIntentModifier
import app.navigation.Destination
import location.search.migration.GetMostRecentSearchUseCase
import theme.R

// Falls back to the splash destination when there is no recent search.
internal suspend fun buildSerpDestination(
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    googlePlacesSearchFeature: GooglePlacesSearchFeature,
): Destination {
    val mostRecentSearch = getMostRecentSearchUseCase.execute()
        ?: return SplashIntentModifier()

    // Coordinates are used only when the search has a valid location and the Google Places search
    // feature is enabled; both are checked on each call.
    return if (mostRecentSearch.hasValidLocation() && googlePlacesSearchFeature.isEnabled()) {
        SerpDestination(
            args = SerpDestination.SerpArgs.LatLong(
                latitude = mostRecentSearch.latitude,
                longitude = mostRecentSearch.longitude,
                postcode = mostRecentSearch.postcode,
                title = mostRecentSearch.city,
                isMostRecentSearch = true,
            ),
        )
    } else {
        // Reached when the location is invalid or the feature is off, so a search with valid
        // coordinates still falls back to its postcode when the feature is disabled.
        SerpDestination(
            args = SerpDestination.SerpArgs.Postcode(
                postcode = mostRecentSearch.postcode,
                isMostRecentSearch = true,
            ),
        )
    }
}
internal fun AppCompatActivity.setNoAnimationTheme() {
    // Applies a theme without window animations.
    setTheme(R.style.Theme_Jet_NoAnimation)
}
