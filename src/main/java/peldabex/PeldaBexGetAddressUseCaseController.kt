/*
 * Returns address suggestions for a typed query, with the search biased by the device's last known
 * location.
 */
package peldabex

import app.featureflags.LocationGlobalAddressSearchFeature
import app.location.permission.GetLastKnownLocationUseCase
import location.model.AddressSuggestionList
import addresssearch.GetAddressSuggestionsByTextUseCase
import addresserrors.AddressSuggestionsError
import result.Result2 as Result

class PeldaBexGetAddressUseCaseController(
    private val getAddressSuggestionsByTextUseCase: GetAddressSuggestionsByTextUseCase,
    private val locationGlobalAddressSearchFeature: LocationGlobalAddressSearchFeature,
    private val getLastKnownLocationUseCase: GetLastKnownLocationUseCase
) {
    /**
     * Passes query and session through as text and sessionToken, and returns the use case's result
     * unchanged, so errors are not mapped here.
     */
    suspend fun getAddressSuggestionsByText(
        query: String,
        session: String
    ): Result<AddressSuggestionsError, AddressSuggestionList> {
        // The location is looked up again before every search rather than cached.
        val userLocation = getLastKnownLocationUseCase()

        // The feature flag is read on each call, so a toggle takes effect on the next query.
        val newAddressSearchResults = getAddressSuggestionsByTextUseCase(
            text = query,
            sessionToken = session,
            isVagueSearch = null,
            containerId = null,
            countryCode = null,
            location = userLocation,
            locationGlobalAddressSearchEnabled = locationGlobalAddressSearchFeature.isEnabled()
        )

        return newAddressSearchResults
    }
}
