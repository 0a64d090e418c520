package addresserrors

/**
 * Why no suggestions came back for a typed address.
 */
sealed class AddressSuggestionsError {
    abstract val exception: Throwable

    /** The autocomplete API could not be reached. */
    data class Network(override val exception: Throwable) : AddressSuggestionsError()

    /** The API answered with an error, or its answer could not be read. */
    data class Unknown(override val exception: Throwable) : AddressSuggestionsError()
}
