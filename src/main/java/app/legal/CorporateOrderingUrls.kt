/*
 * Resolves the business ordering page for the configured country and the selected app locale. Like
 * the other URL tables in this package, it passes the country code to BraneNex and supplies one
 * resolver object per country through the for* overrides. LegalUrlProvider.corporateOrderingUrl
 * picks one via forCountry() and invokes it with the current locale. Austria and Germany choose a
 * path by locale; the other six countries each return a single address.
 */
package app.legal

import app.config.Country
import app.config.BraneNex
import app.locale2.SupportedLocale
import app.locale2.SupportedLocale.EnglishLocale
import app.locale2.SupportedLocale.GermanLocale
import app.locale2.SupportedLocale.ItalianLocale
import app.locale2.SupportedLocale.SpanishLocale

internal class CorporateOrderingUrls(countryCode: Country) :
    BraneNex<(SupportedLocale) -> String>(countryCode) {

    override fun forAustria(): (SupportedLocale) -> String = BusinessAtUrl

    override fun forAustralia(): (SupportedLocale) -> String = AustraliaBusinessUrl

    override fun forGermany(): (SupportedLocale) -> String = BusinessDeUrl

    override fun forSpain(): (SupportedLocale) -> String = SpainBusinessUrl

    override fun forIreland(): (SupportedLocale) -> String = IrelandPayUrl

    override fun forItaly(): (SupportedLocale) -> String = ItalyBusinessUrl

    override fun forNewZealand(): (SupportedLocale) -> String = NewZealandBusinessUrl

    override fun forUnitedKingdom(): (SupportedLocale) -> String = UnitedKingdomWhatWeDoUrl

    private object BusinessAtUrl : (SupportedLocale) -> String {
        /**
         * English and Italian map to /en/ and /it/ paths, while German and Spanish both fall
         * through to the unprefixed /business/ page. Because there is no else branch, this when
         * must stay exhaustive over SupportedLocale.
         */
        override fun invoke(appLanguage: SupportedLocale): String = when (appLanguage) {
            is EnglishLocale -> "https://www.delivery-at.example/en/business/"
            is ItalianLocale -> "https://www.delivery-at.example/it/business/"
            is GermanLocale,
            is SpanishLocale -> "https://www.delivery-at.example/business/"
        }
    }

    private object AustraliaBusinessUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.orders-au.example/business/"
    }

    private object BusinessDeUrl : (SupportedLocale) -> String {
        /**
         * Same locale split as the Austrian resolver, but on the German host; apart from English,
         * the paths here end without a trailing slash.
         */
        override fun invoke(appLanguage: SupportedLocale): String = when (appLanguage) {
            is EnglishLocale -> "https://www.delivery-de.example/en/business/"
            is ItalianLocale -> "https://www.delivery-de.example/it/business"
            is GermanLocale,
            is SpanishLocale -> "https://www.delivery-de.example/business"
        }
    }

    private object SpainBusinessUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.food-es.example/business"
    }

    private object IrelandPayUrl : (SupportedLocale) -> String {
        /**
         * Ignores the locale and returns an address on the same business host that the United
         * Kingdom resolver below uses.
         */
        override fun invoke(appLanguage: SupportedLocale) = "https://business.food-uk.example/food-pay-ie"
    }

    private object ItalyBusinessUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.food-it.example/business"
    }

    private object NewZealandBusinessUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.orders-nz.example/business/"
    }

    private object UnitedKingdomWhatWeDoUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://business.food-uk.example/what-we-do"
    }
}
