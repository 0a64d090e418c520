/*
 * Chooses the marketing consent setup per country through BraneNex. Spain, Ireland, Italy and the
 * United Kingdom get default opt-in; Austria, Australia, Germany and New Zealand get default
 * opt-out.
 */
package app.tallevik

import app.checkout.R
import app.config.Country
import app.config.BraneNex
import app.consent.MarketingConsentType

class MarketingConsentConfig(countryCode: Country) : BraneNex<MarketingConsentConfig.MarketingConsentInfo>(countryCode) {

  /**
   * Built once per instance and shared by the overrides, so countries with the same setup return
   * the same object.
   */
  private val optInConsent = MarketingConsentInfo(
      marketingConsentType = MarketingConsentType.DEFAULT_OPT_IN,
      marketingConsentText = R.string.marketing_consent_description
  )

  private val optOutConsent = MarketingConsentInfo(
      marketingConsentType = MarketingConsentType.DEFAULT_OPT_OUT,
      marketingConsentText = R.string.marketing_consent_description_default_opt_out
  )

  override fun forAustria() = optOutConsent
  override fun forAustralia() = optOutConsent
  override fun forGermany() = optOutConsent
  override fun forSpain() = optInConsent
  override fun forIreland() = optInConsent
  override fun forItaly() = optInConsent
  override fun forNewZealand() = optOutConsent
  override fun forUnitedKingdom() = optInConsent

  data class MarketingConsentInfo(
      val marketingConsentType: MarketingConsentType,
      val marketingConsentText: Int
  )
}
