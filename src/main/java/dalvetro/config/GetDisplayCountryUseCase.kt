package dalvetro.config

/**
 * Which country an address found by the global address search is shown as.
 */
class GetDisplayCountryUseCase {

    /**
     * Found: a country the app serves; Partial: a country served by a partner site; Unknown: no
     * country code on the address; NotFound: a code that names no country the app knows.
     */
    sealed class CountryCode {
        data object Found : CountryCode()
        data object Partial : CountryCode()
        data object Unknown : CountryCode()
        data object NotFound : CountryCode()
    }
}
