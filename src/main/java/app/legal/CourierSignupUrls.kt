/*
 * Builds the courier sign-up link for the configured country and selected locale, with each link
 * carrying standard UTM tracking parameters (utm_source, utm_medium, utm_campaign). The class
 * passes its country code to BraneNex and exposes one resolver object per country through the for*
 * overrides. LegalUrlProvider.courierSignupUrl fetches the resolver with forCountry() and invokes
 * it with the current locale. Only the Austria and Germany resolvers depend on the locale; the
 * rest return one fixed string.
 */
package app.legal

import app.config.Country
import app.config.BraneNex
import app.locale2.SupportedLocale
import app.locale2.SupportedLocale.EnglishLocale
import app.locale2.SupportedLocale.GermanLocale
import app.locale2.SupportedLocale.ItalianLocale
import app.locale2.SupportedLocale.SpanishLocale

internal class CourierSignupUrls(countryCode: Country) :
    BraneNex<(SupportedLocale) -> String>(countryCode) {

    override fun forAustria(): (SupportedLocale) -> String = CourierAtUrl

    override fun forAustralia(): (SupportedLocale) -> String = AustraliaCourierUrl

    override fun forGermany(): (SupportedLocale) -> String = CourierDeUrl

    override fun forSpain(): (SupportedLocale) -> String = SpainCourierUrl

    override fun forIreland(): (SupportedLocale) -> String = IrelandCourierUrl

    override fun forItaly(): (SupportedLocale) -> String = ItalyCourierUrl

    override fun forNewZealand(): (SupportedLocale) -> String = NewZealandCourierUrl

    override fun forUnitedKingdom(): (SupportedLocale) -> String = UnitedKingdomCourierUrl

    private object CourierAtUrl : (SupportedLocale) -> String {
        /**
         * English and Italian both go to the /en/courier page and differ only in the final
         * bracketed tag of utm_campaign, so an ItalianLocale user in Austria gets the English
         * page. German and Spanish share the /fahrer page. The campaign values are returned
         * exactly as written, brackets included, with no encoding applied here.
         */
        override fun invoke(appLanguage: SupportedLocale): String = when (appLanguage) {
            is EnglishLocale -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_EN_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is ItalianLocale -> "https://www.delivery-at.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_EN_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is GermanLocale,
            is SpanishLocale -> "https://www.delivery-at.example/fahrer?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_DE_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
        }
    }

    private object AustraliaCourierUrl : (SupportedLocale) -> String {
        /**
         * Australia, Ireland, New Zealand and the United Kingdom point at a separate couriers host
         * with an /application path; the locale argument is ignored.
         */
        override fun invoke(appLanguage: SupportedLocale) = "https://couriers.orders-au.example/application?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_AUS_EN_[DELCO]_[AWRN]_[OWMD]_[English]"
    }

    private object CourierDeUrl : (SupportedLocale) -> String {
        /**
         * Mirrors the Austrian resolver on the German host with its own campaign strings; the
         * locale-to-path mapping is identical.
         */
        override fun invoke(appLanguage: SupportedLocale): String = when (appLanguage) {
            is EnglishLocale -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_EN_[SCOOB]_[AWRN]_[OWMD]_[English]"
            is ItalianLocale -> "https://www.delivery-de.example/en/courier?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_EN_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
            is GermanLocale,
            is SpanishLocale -> "https://www.delivery-de.example/fahrer?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_DEU_DE_[SCOOB]_[AWRN]_[OWMD]_[Deutsch]"
        }
    }

    private object SpainCourierUrl : (SupportedLocale) -> String {
        /**
         * Spain and Italy each use a single locale-independent page on their own host, tagged with
         * a campaign string that does not vary by locale.
         */
        override fun invoke(appLanguage: SupportedLocale) = "https://www.food-es.example/repartidor?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_ESP_ES_[SCOOB]_[AWRN]_[OWMD]_[Spanish]"
    }

    private object IrelandCourierUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://couriers.food-ie.example/application?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_IRL_EN_[DELCO]_[AWRN]_[OWMD]_[English]"
    }

    private object ItalyCourierUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://www.food-it.example/rider?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_ITA_IT_[SCOOB]_[AWRN]_[OWMD]_[Italian]"
    }

    private object NewZealandCourierUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://couriers.orders-nz.example/application/?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_NZL_EN_[DELCO]_[AWRN]_[OWMD]_[English]"
    }

    private object UnitedKingdomCourierUrl : (SupportedLocale) -> String {
        override fun invoke(appLanguage: SupportedLocale) = "https://couriers.food-uk.example/application?utm_source=mainapp&utm_medium=Referral&utm_campaign=RC_M_AS_GBR_EN_[DELCO]_[AWRN]_[OWMD]_[English]"
    }
}
