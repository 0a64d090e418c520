/*
 * Groups the user input, the suggestions response and the dish-search focus flag for display.
 */
package display.state

import restaurant2.SuggestionsResponse

data class DisplaySuggestionsState(
    val cyleRexUserInput: String,
    val suggestionResponse: SuggestionsResponse,
    val dishSuggestionsSearchHasFocus: Boolean
)
