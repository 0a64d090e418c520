/*
 * Gives the app its legal and sign-up web addresses, one method per page. Each method either
 * returns a fixed localhost address or delegates to the matching country table, passing in the
 * currently selected locale.
 */
package app.legal

import environment.Environment
import app.locale2.LocaleSource

class LegalUrlProvider internal constructor(
    private val environment: Environment,
    private val appLocaleManager: LocaleSource,
    private val omnibusLiveUrlConfig: ImprintUrlProvider,
    private val termsAndConditionsLiveUrlConfig: TermsUrlProvider,
    private val privacyPolicyLiveUrlConfig: PrivacyUrlProvider,
    private val cookiesPolicyLiveUrlConfig: CookiesPolicyUrls,
    private val corporateOrderingUrlConfig: CorporateOrderingUrls,
    private val courierSignupUrlConfig: CourierSignupUrls
) {

    /**
     * In the LOCAL environment the country tables and the locale are skipped entirely, and a fixed
     * local address is returned. Otherwise the locale is read from observeSelection().value at the
     * moment of the call, so nothing is cached here and a later locale change shows up on the next
     * call. The other five methods follow the same pattern.
     */
    fun legalInformationUrl() = if (environment == Environment.LOCAL) "http://localhost:9999/legal-information" else omnibusLiveUrlConfig.forCountry().invoke(appLocaleManager.observeSelection().value.locale)

    fun termsAndConditionsUrl() = if (environment == Environment.LOCAL) "http://localhost:9999/termsandconditions" else termsAndConditionsLiveUrlConfig.forCountry().invoke(appLocaleManager.observeSelection().value.locale)

    fun privacyPolicyUrl() = if (environment == Environment.LOCAL) "http://localhost:9999/privacypolicy" else privacyPolicyLiveUrlConfig.forCountry().invoke(appLocaleManager.observeSelection().value.locale)

    fun cookiesPolicyUrl() = if (environment == Environment.LOCAL) "http://localhost:9999/cookies-policy" else cookiesPolicyLiveUrlConfig.forCountry().invoke(appLocaleManager.observeSelection().value.locale)

    fun corporateOrderingUrl() = if (environment == Environment.LOCAL) "http://localhost:9999/what-we-do" else corporateOrderingUrlConfig.forCountry().invoke(appLocaleManager.observeSelection().value.locale)

    fun courierSignupUrl() = if (environment == Environment.LOCAL) "http://localhost:9999/application" else courierSignupUrlConfig.forCountry().invoke(appLocaleManager.observeSelection().value.locale)
}
