package app.featureflags

import app.config.Country
import feature.flags2.FeatureFlag

/**
 * Answers whether a feature is switched on locally for the app's country.
 */
class FeatureFlagManager(
    private val countryCode: Country,
    private val source: FeatureFlagSource,
) {

    fun isEnabled(flag: FeatureFlag): Boolean = source.isEnabled(countryCode, flag.key)

    fun isFlagEnabled(flag: FeatureFlag): Boolean = isEnabled(flag)
}
