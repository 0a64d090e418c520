/*
 * Builds the cookie-preference use case from the repository and validity checker. The feature
 * state and the validity window are given as lambdas, so each evaluation reads the current flag.
 * For example, consentValidityPeriodDays = 180 yields Period.ofDays(180).
 */
package app.di

import java.time.Period
import app.dataconsent.ConsentValidityChecker
import app.featureflags.DataConsentFeature
import repository.CookiesPreferenceRepository
import consent.cookies.GetCookiesPreferenceUseCase

class ConsentModule {

    fun provideDataConsentManager(
        dataConsentFeature: DataConsentFeature,
        cookiesPreferenceRepository: CookiesPreferenceRepository,
        consentValidityChecker: ConsentValidityChecker
    ): GetCookiesPreferenceUseCase = GetCookiesPreferenceUseCase(
        cookiesPreferenceRepository,
        consentValidityChecker,
        { dataConsentFeature.isEnabled() },
        { Period.ofDays(dataConsentFeature.consentValidityPeriodDays) }
    )
}
