/*
 * Maps a SupportedLocale to a terms-of-use URL for one country. The constructor passes countryCode
 * to BraneNex, and each for* override returns a locale-to-string function for its own country.
 * Only Germany and Austria vary the page by locale and add the query suffix. The remaining six
 * always return one fixed URL.
 */
package app.legal

import app.config.Country
import app.config.BraneNex
import app.locale2.SupportedLocale

class TermsUrlProvider(countryCode: Country) : BraneNex<(SupportedLocale) -> String>(countryCode) {

    /**
     * The when has no else branch, so it compiles only while these four subtype checks cover
     * SupportedLocale. A new locale therefore needs a branch here and in forAustria. EnglishLocale
     * yields .../en/terms-of-use?stripMe=true, and SpanishLocale falls back to the German /agb
     * path.
     */
    override fun forGermany(): (SupportedLocale) -> String = {
        when (it) {
            is SupportedLocale.GermanLocale -> "https://www.food-order-germany.example/agb?stripMe=true"
            is SupportedLocale.ItalianLocale -> "https://www.food-order-germany.example/it/termini-di-utilizzo?stripMe=true"
            is SupportedLocale.EnglishLocale -> "https://www.food-order-germany.example/en/terms-of-use?stripMe=true"
            is SupportedLocale.SpanishLocale -> "https://www.food-order-germany.example/agb?stripMe=true"
        }
    }

    override fun forAustria(): (SupportedLocale) -> String = {
        when (it) {
            is SupportedLocale.GermanLocale -> "https://www.food-order-austria.example/agb?stripMe=true"
            is SupportedLocale.ItalianLocale -> "https://www.food-order-austria.example/it/termini-di-utilizzo?stripMe=true"
            is SupportedLocale.EnglishLocale -> "https://www.food-order-austria.example/en/terms-of-use?stripMe=true"
            is SupportedLocale.SpanishLocale -> "https://www.food-order-austria.example/agb?stripMe=true"
        }
    }

    /**
     * From here on, the locale argument is ignored and no query suffix is added.
     */
    override fun forAustralia(): (SupportedLocale) -> String = { "https://www.food-order-australia.example/info/terms-and-conditions" }

    override fun forNewZealand(): (SupportedLocale) -> String = { "https://www.food-order-newzealand.example/info/terms-and-conditions" }

    override fun forSpain(): (SupportedLocale) -> String = { "https://www.food-order-spain.example/info/terminos-y-condiciones" }

    override fun forIreland(): (SupportedLocale) -> String = { "https://www.food-order-ireland.example/info/terms-and-conditions" }

    override fun forItaly(): (SupportedLocale) -> String = { "https://www.food-order-italy.example/informazioni/termini-e-condizioni" }

    override fun forUnitedKingdom(): (SupportedLocale) -> String = { "https://www.food-order-uk.example/info/terms-and-conditions" }
}
