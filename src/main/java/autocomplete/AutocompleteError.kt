package autocomplete

/**
 * Why the address search shows an error instead of suggestions.
 */
sealed class AutocompleteError {
    /** The search ran and found nothing for the typed text. */
    data object NoResults : AutocompleteError()

    /** The search failed for a reason other than the connection. */
    data object Generic : AutocompleteError()

    /** The search could not reach the server. */
    data object NoConnection : AutocompleteError()
}
