package app.featureflags

import app.config.Country
import feature.flags2.FlagValues

/**
 * The local switches of the features, per country: a country's own value wins over the "default"
 * one, and a flag named in neither is off.
 */
class FeatureFlagSource(private val flagValues: FlagValues) {

    fun isEnabled(countryCode: Country, key: String): Boolean {
        val flags = flagValues.getCountryFeatureFlags() ?: return false
        return flags[countryCode.name]?.get(key) ?: flags["default"]?.get(key) ?: false
    }
}
