package suggestions

import com.renvalio.serp.shared.api.model.suggestionsearch.ApiSuggestionSearchResponse
import errors.NetworkCallError
import functional.AnalyticsValue
import fp.core.Either
import fp.core.getOrDefault
import fp.core.isNone
import fp.core.mapRight
import fp.core.right
import model.AddressDetailChecker
import model.ButtonState.DisabledState
import model.LogEvent
import restaurant2.Suggestion
import restaurant2.SuggestionsResponse

/**
 * Skips the API and returns an empty suggestion list when the location is missing or the query is
 * only whitespace.
 */
suspend fun fetchSuggestions(
    textSearchQuery: AddressDetailChecker,
    location: AnalyticsValue<DisabledState>,
    tenant: LogEvent,
    performSuggestionSearchApiCall: suspend (
        tenant: LogEvent,
        textSearchQuery: AddressDetailChecker,
        position: DisabledState
    ) -> Either<NetworkCallError, ApiSuggestionSearchResponse>,
    logNoLatLngWhileFetchingSuggestions: suspend () -> Unit
): Either<NetworkCallError, SuggestionsResponse> {
    // A missing location is logged before the empty result is returned.
    if (location.isNone())
        logNoLatLngWhileFetchingSuggestions()

    return if (location.isNone() || textSearchQuery.query.trim().isEmpty()) {
        SuggestionsResponse(addressDetailChecker = textSearchQuery, suggestions = emptyList()).right()
    } else {
        // This branch runs only with a location present, so the 0.0, 0.0 default is never used.
        performSuggestionSearchApiCall(tenant, textSearchQuery, location.getOrDefault(DisabledState(0.0, 0.0)))
            .mapRight { response ->
                SuggestionsResponse(
                    textSearchQuery,
                    suggestions = response.terms.map { Suggestion(it.term, it.classification) }
                )
            }
    }
}
