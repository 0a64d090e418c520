package state

import model.SuggestionResponse

/**
 * The dish suggestions as the view-based suggestions list shows them: a list for the typed text,
 * or any other state (loading, failed), in which the list keeps what it shows.
 */
sealed class SuggestionsState {

    data class Success(val response: SuggestionResponse) : SuggestionsState()

    object Other : SuggestionsState()
}
