/*
 * Decides whether marketing consent is offered at checkout by combining a per-country rule with
 * two flags. The country rule decides whether the one-app checkout gate must also be on.
 */
package app.featureflags

import app.config.Country
import app.config.BraneNex
import feature.flags2.FeatureFlag as FeatureFlag2
import kotlinx.coroutines.flow.Flow

class MarketingConsentGate(
  private val marketingConsentJetfmFeature: CheckoutMarketingConsentFeature,
  private val marketingConsentInOneAppCheckoutOnlyTalleVik: MarketingConsentTalleVik,
  private val checkoutOneAppFeature: CheckoutOneAppGate
) {

  fun isMarketingConsentEnabled(): Boolean {
    // If the country rule is true, consent needs both flags to be on. If it is false, only the
    // marketing consent flag counts, so a disabled one-app gate cannot block consent.
    return if (marketingConsentInOneAppCheckoutOnlyTalleVik.forCountry()) {
      marketingConsentJetfmFeature.isEnabled() && checkoutOneAppFeature.isEnabled()
    } else {
      marketingConsentJetfmFeature.isEnabled()
    }
  }

  /**
   * The country rule returns true for every country listed here except the United Kingdom.
   */
  class MarketingConsentTalleVik(countryCode: Country) :
    BraneNex<Boolean>(countryCode) {
    override fun forAustralia() = true

    override fun forAustria() = true

    override fun forGermany() = true

    override fun forSpain() = true

    override fun forIreland() = true

    override fun forItaly() = true

    override fun forNewZealand() = true

    override fun forUnitedKingdom() = false
  }

  /**
   * Forwards each call to a delegate for CHECKOUT_MARKETING_CONSENT. The delegate is set up at
   * construction, even though it is declared after the methods that use it.
   */
  class CheckoutMarketingConsentFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag {

    override fun getInt(name: String): Int = delegate.getInt(name)

    override fun getString(name: String): String = delegate.getString(name)

    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)

    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()

    override fun isEnabled(): Boolean = delegate.isEnabled()

    private val delegate: FeatureFlag = factory.createFeature(
        FeatureFlag2.CHECKOUT_MARKETING_CONSENT,
        "feature_checkout_marketing_consent"
    )

    internal companion object
  }
}
