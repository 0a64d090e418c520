/*
 * Maps the configured country and the app's selected locale to the address of a cookies policy
 * page. The class passes its country code to the BraneNex base, and each for* override returns one
 * stateless resolver object, a function from SupportedLocale to a URL string. LegalUrlProvider
 * gets a resolver through forCountry() and invokes it with the current locale. Only the Austria
 * and Germany resolvers vary by locale; every other country returns one fixed address whatever the
 * locale.
 */
package app.legal

import app.config.Country
import app.config.BraneNex
import app.locale2.SupportedLocale
import app.locale2.SupportedLocale.EnglishLocale
import app.locale2.SupportedLocale.GermanLocale
import app.locale2.SupportedLocale.ItalianLocale
import app.locale2.SupportedLocale.SpanishLocale

/**
 * The type argument fixes what every override returns: a resolver rather than a ready string, so
 * the locale is applied only when the resolver is invoked.
 */
internal class CookiesPolicyUrls(countryCode: Country) :
    BraneNex<(SupportedLocale) -> String>(countryCode) {

    override fun forAustria(): (SupportedLocale) -> String = CookiesStatementAtUrl

    override fun forAustralia(): (SupportedLocale) -> String = AustraliaCookiesUrl

    override fun forGermany(): (SupportedLocale) -> String = CookiesStatementDeUrl

    override fun forSpain(): (SupportedLocale) -> String = SpainCookiesUrl

    override fun forIreland(): (SupportedLocale) -> String = IrelandCookiesUrl

    override fun forItaly(): (SupportedLocale) -> String = ItalyCookiesUrl

    override fun forNewZealand(): (SupportedLocale) -> String = NewZealandCookiesUrl

    override fun forUnitedKingdom(): (SupportedLocale) -> String = UnitedKingdomCookiesUrl

    private object CookiesStatementAtUrl : (SupportedLocale) -> String {
        /**
         * The when has no else branch, so it must cover each SupportedLocale subtype, and a new
         * subtype outside these branches stops this from compiling. English and Italian get a
         * language path segment, while German and Spanish share the unprefixed page, so
         * SpanishLocale in Austria yields .../cookiestatement with no language segment.
         */
        override fun invoke(appLanguage: SupportedLocale): String = when (appLanguage) {
            is EnglishLocale -> "https://www.delivery-at.example/en/cookiestatement?stripMe=true"
            is ItalianLocale -> "https://www.delivery-at.example/it/cookiestatement?stripMe=true"
            is GermanLocale,
            is SpanishLocale -> "https://www.delivery-at.example/cookiestatement?stripMe=true"
        }
    }

    private object AustraliaCookiesUrl : (SupportedLocale) -> String {
        /**
         * The locale argument is ignored; all locales get the same address, as in the other
         * single-address resolvers below.
         */
        override fun invoke(appLanguage: SupportedLocale) = "https://www.orders-au.example/info/privacy-policy#cookies_policy"
    }

    private object CookiesStatementDeUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale): String = when (appLanguage) {
            is EnglishLocale -> "https://www.delivery-de.example/en/cookiestatement?stripMe=true"
            is ItalianLocale -> "https://www.delivery-de.example/it/cookiestatement?stripMe=true"
            is GermanLocale,
            is SpanishLocale -> "https://www.delivery-de.example/cookiestatement?stripMe=true"
        }
    }

    private object SpainCookiesUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.food-es.example/info/politica-de-cookies"
    }

    private object IrelandCookiesUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.food-ie.example/info/cookies-policy"
    }

    private object ItalyCookiesUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.food-it.example/informazioni/politica-dei-cookie"
    }

    private object NewZealandCookiesUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.orders-nz.example/info/privacy-policy#cookies_policy"
    }

    private object UnitedKingdomCookiesUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.food-uk.example/info/cookies-policy"
    }
}
