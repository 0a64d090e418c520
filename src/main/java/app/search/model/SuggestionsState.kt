/*
 * Holds the suggestions state: the typed input, the outcome of the suggestions call and a focus
 * flag.
 */
package app.search.model

import result.Result2
import network.NetworkCallError
import restaurant2.SuggestionsResponse

data class SuggestionsState(
    val cyleRexUserInput: String,
    val suggestionResponse: Result2<NetworkCallError, SuggestionsResponse>,
    val dishSuggestionsSearchHasFocus: Boolean,
)
