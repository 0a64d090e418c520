package app.navigation.bottom

import androidx.appcompat.app.AppCompatActivity
import app.address.hasValidLocation
import app.featureflags.GooglePlacesSearchFeature
import app.serp.SerpDestination
import app.splash.SplashIntentModifier
import destination.RedirectDestination
import location.search.migration.GetMostRecentSearchUseCase
import theme.R

// Falls back to the splash destination when there is no recent search.
internal suspend fun buildSerpDestination(
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    googlePlacesSearchFeature: GooglePlacesSearchFeature,
): RedirectDestination {
    val mostRecentSearch = getMostRecentSearchUseCase.execute()
        ?: return SplashIntentModifier()

    // Lat/long args are used only when the recent search has a valid location and Google Places
    // search is enabled; the postcode becomes the search phrase and the city its title.
    return if (mostRecentSearch.hasValidLocation() && googlePlacesSearchFeature.isEnabled()) {
        SerpDestination(
            args = SerpDestination.SerpArgs.LatLongArgs(
                latitude = mostRecentSearch.latitude,
                longitude = mostRecentSearch.longitude,
                searchPhrase = mostRecentSearch.postcode,
                searchPhraseTitle = mostRecentSearch.city,
                isSearchPhraseEdited = true,
                isOfferFilterEnabled = null,
                collectionFilter = null,
            ),
        )
    } else {
        // Otherwise the search is replayed by postcode alone, which also covers searches without a
        // valid location.
        SerpDestination(
            args = SerpDestination.SerpArgs.PostcodeArgs(
                postcodeSearchPhrase = mostRecentSearch.postcode,
                offerFilterEnabled = null,
                isSearchPhraseEdited = true,
                collectionFilter = null,
                previousIcon = null,
            ),
        )
    }
}
internal fun AppCompatActivity.setNoAnimationTheme() {
    // Applies a theme without window animations.
    setTheme(R.style.Theme_Jet_NoAnimation)
}
