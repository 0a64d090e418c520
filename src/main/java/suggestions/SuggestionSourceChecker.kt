package suggestions

import app.config.Country

/**
 * Whether the location search takes its suggestions from the address autocomplete: in the
 * countries whose searches are by address; the UK searches by postcode.
 */
class SuggestionSourceChecker(private val country: Country) {
    fun isSuggestionSourceEnabled(): Boolean = country != Country.UK
}
