/*
 * Gate for the new customer details checkout in AU and NZ. isEnabled needs both the country check
 * and the remote flag. The flow and the typed getters forward to the delegate and do not consider
 * the country.
 */
package app.featureflags

import app.config.Country
import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.CHECKOUT_NEW_CUSTOMER_DETAILS_ANZ
import kotlinx.coroutines.flow.Flow

class CheckoutNewCustomerDetailsAnzFeature(
    private val factory: FeatureFactory,
    private val countryCode: Country
) : FeatureFlag {

    private val delegate: FeatureFlag = factory.createFeature(CHECKOUT_NEW_CUSTOMER_DETAILS_ANZ,"feature_checkout_new_customer_details_anz")

    /**
     * Short-circuits, so other countries never reach the factory. For AU or NZ, each call creates
     * a new flag with the same key and name instead of reading delegate.
     */
    override fun isEnabled() =
        (countryCode == Country.AU || countryCode == Country.NZ) && factory.createFeature(
            CHECKOUT_NEW_CUSTOMER_DETAILS_ANZ,
            "feature_checkout_new_customer_details_anz"
        ).isEnabled()
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}
