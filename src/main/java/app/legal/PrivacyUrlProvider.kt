/*
 * Maps a SupportedLocale to a privacy statement URL for one country. The constructor passes
 * countryCode to BraneNex, and each for* override returns a locale-to-string function for its own
 * country. Germany and Austria choose a localized page by locale. The other six countries return
 * one fixed URL for every locale.
 */
package app.legal

import app.config.Country
import app.config.BraneNex
import app.locale2.SupportedLocale

class PrivacyUrlProvider(countryCode: Country) : BraneNex<(SupportedLocale) -> String>(countryCode) {

    /**
     * Each literal carries its own ?stripMe=true, with no shared field as in ImprintUrlProvider.
     * Changing the query means editing all eight German and Austrian strings. GermanLocale and
     * SpanishLocale both resolve to the unprefixed /privacy-statement path.
     */
    override fun forGermany(): (SupportedLocale) -> String = {
        when (it) {
            is SupportedLocale.GermanLocale -> "https://www.food-order-germany.example/privacy-statement?stripMe=true"
            is SupportedLocale.ItalianLocale -> "https://www.food-order-germany.example/it/informativa-sulla-privacy?stripMe=true"
            is SupportedLocale.EnglishLocale -> "https://www.food-order-germany.example/en/privacy-statement?stripMe=true"
            is SupportedLocale.SpanishLocale -> "https://www.food-order-germany.example/privacy-statement?stripMe=true"
        }
    }

    /**
     * The when has no else branch, so it compiles only while these four subtype checks cover
     * SupportedLocale. Adding a locale subtype requires a branch here and in forGermany.
     */
    override fun forAustria(): (SupportedLocale) -> String = {
        when (it) {
            is SupportedLocale.GermanLocale -> "https://www.food-order-austria.example/privacy-statement?stripMe=true"
            is SupportedLocale.ItalianLocale -> "https://www.food-order-austria.example/it/informativa-sulla-privacy?stripMe=true"
            is SupportedLocale.EnglishLocale -> "https://www.food-order-austria.example/en/privacy-statement?stripMe=true"
            is SupportedLocale.SpanishLocale -> "https://www.food-order-austria.example/privacy-statement?stripMe=true"
        }
    }

    /**
     * These lambdas never read their argument, so every locale gets the same URL, and none of them
     * adds ?stripMe=true.
     */
    override fun forAustralia(): (SupportedLocale) -> String = { "https://www.food-order-australia.example/info/privacy-policy" }

    override fun forNewZealand(): (SupportedLocale) -> String = { "https://www.food-order-newzealand.example/info/privacy-policy" }

    override fun forSpain(): (SupportedLocale) -> String = { "https://www.food-order-spain.example/info/politica-de-privacidad" }

    override fun forIreland(): (SupportedLocale) -> String = { "https://www.food-order-ireland.example/info/privacy-policy" }

    override fun forItaly(): (SupportedLocale) -> String = { "https://www.food-order-italy.example/informazioni/privacy-policy" }

    override fun forUnitedKingdom(): (SupportedLocale) -> String = { "https://www.food-order-uk.example/info/privacy-policy" }
}
