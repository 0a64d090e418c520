/*
 * Gate for the new customer details checkout in ES. isEnabled needs both Country.ES and the remote
 * flag. The flow and the typed getters forward to the delegate and do not consider the country.
 */
package app.featureflags

import app.config.Country
import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.CHECKOUT_NEW_CUSTOMER_DETAILS_ES
import kotlinx.coroutines.flow.Flow

class CheckoutNewCustomerDetailsEsFeature(
    private val factory: FeatureFactory,
    private val countryCode: Country
) : FeatureFlag {

    private val delegate: FeatureFlag = factory.createFeature(
        CHECKOUT_NEW_CUSTOMER_DETAILS_ES,
        "feature_checkout_new_customer_details_es"
    )

    /**
     * Short-circuits, so a non-ES country never reaches the factory. For ES, each call builds a
     * fresh flag with the same key and name rather than reusing delegate.
     */
    override fun isEnabled(): Boolean =
        countryCode == Country.ES && factory.createFeature(
            CHECKOUT_NEW_CUSTOMER_DETAILS_ES,
            "feature_checkout_new_customer_details_es"
        ).isEnabled()

    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}
