package app.checkout.customerdetails

import app.checkout.feature.CheckoutFeatures
import app.tallevik.MarketingConsentConfig
import checkout.logging.CheckoutLogger
import marketing.preferences.SetMarketingPreferencesUseCase

/**
 * Saves the marketing consent that the checkout's checkbox collects.
 */
class MarketingCheckboxUseCase(
    private val checkoutFeatures: CheckoutFeatures,
    private val marketingConsentInfo: MarketingConsentConfig.MarketingConsentInfo,
    private val setMarketingPreferencesUseCase: SetMarketingPreferencesUseCase,
    private val checkoutLogger: CheckoutLogger
)
