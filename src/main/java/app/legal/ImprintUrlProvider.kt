/*
 * Maps a SupportedLocale to an imprint page URL for one country. The constructor passes
 * countryCode to BraneNex, and each for* override returns a locale-to-string function for its own
 * country. Germany and Austria choose a page by locale and then add the shared query suffix. The
 * other six countries return one fixed URL and ignore the locale argument.
 */
package app.legal

import app.config.Country
import app.config.BraneNex
import app.locale2.SupportedLocale

class ImprintUrlProvider(countryCode: Country) : BraneNex<(SupportedLocale) -> String>(countryCode) {

    /**
     * Only the Germany and Austria functions append this, so editing it changes every URL those
     * two return and no other.
     */
    private val stripQuery = "?stripMe=true"

    /**
     * The when has no else branch, so it compiles only while these four subtype checks cover
     * SupportedLocale. The suffix is added to whichever branch matches: EnglishLocale gives
     * .../en/colofon?stripMe=true. SpanishLocale gets the same unprefixed page as GermanLocale.
     */
    override fun forGermany(): (SupportedLocale) -> String = {
        when (it) {
            is SupportedLocale.GermanLocale -> "https://www.food-order-germany.example/impressum"
            is SupportedLocale.ItalianLocale -> "https://www.food-order-germany.example/it/colofone"
            is SupportedLocale.EnglishLocale -> "https://www.food-order-germany.example/en/colofon"
            is SupportedLocale.SpanishLocale -> "https://www.food-order-germany.example/impressum"
        } + stripQuery
    }

    override fun forAustria(): (SupportedLocale) -> String = {
        when (it) {
            is SupportedLocale.GermanLocale -> "https://www.food-order-austria.example/impressum"
            is SupportedLocale.ItalianLocale -> "https://www.food-order-austria.example/it/colofone"
            is SupportedLocale.EnglishLocale -> "https://www.food-order-austria.example/en/colofon"
            is SupportedLocale.SpanishLocale -> "https://www.food-order-austria.example/impressum"
        } + stripQuery
    }

    /**
     * From here on, each lambda ignores its locale argument and returns one URL without a query
     * suffix.
     */
    override fun forAustralia(): (SupportedLocale) -> String = { "https://www.food-order-australia.example/info/legal-information" }

    override fun forNewZealand(): (SupportedLocale) -> String = { "https://www.food-order-newzealand.example/info/legal-information" }

    override fun forSpain(): (SupportedLocale) -> String = { "https://www.food-order-spain.example/info/legal-information" }

    override fun forIreland(): (SupportedLocale) -> String = { "https://www.food-order-ireland.example/info/legal-information" }

    override fun forItaly(): (SupportedLocale) -> String = { "https://www.food-order-italy.example/informazioni/legal-information" }

    override fun forUnitedKingdom(): (SupportedLocale) -> String = { "https://www.food-order-uk.example/info/legal-information" }
}
