/*
 * Flag for the Australian checkout address. isEnabled depends only on the injected country and is
 * true just for Country.AU. The enabled flow and the typed getters forward to the factory-created
 * delegate and ignore the country.
 */
package app.featureflags

import app.config.Country
import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.CHECKOUT_ADDRESS_AU
import kotlinx.coroutines.flow.Flow

class CheckoutAddressAuFeature(
    private val factory: FeatureFactory,
    private val countryCode: Country
) : FeatureFlag {
    private val delegate: FeatureFlag = factory.createFeature(CHECKOUT_ADDRESS_AU, "feature_checkout_address_au_feature")

    override fun isEnabled() = countryCode == Country.AU
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}
