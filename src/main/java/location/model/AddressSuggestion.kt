package location.model

/**
 * One autocomplete suggestion: label is the short name shown first, address the full line.
 */
data class AddressSuggestion(
    val id: String,
    val label: String,
    val address: String,
    val type: AddressSuggestionType,
    val accuracy: SuggestionAccuracy
)

data class AddressSuggestionList(
    val suggestions: List<AddressSuggestion>,
    val requestId: String
)

/**
 * What a suggestion stands for; a type the app does not know reads as UNKNOWN.
 */
enum class AddressSuggestionType(val value: String) {
    ADDRESS("Address"),
    POSTCODE("Postcode"),
    UNKNOWN("Unknown");

    companion object {
        fun from(value: String?): AddressSuggestionType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

/**
 * The accuracy score the API gives a suggestion (0-10, 10 = a premise), null when it gives none.
 */
data class SuggestionAccuracy(val score: Int?) {
    companion object {
        fun from(score: Int?): SuggestionAccuracy = SuggestionAccuracy(score)
    }
}
