package feature.flags2

/**
 * Holds per-country maps of feature flags to boolean values.
 */
data class FlagValues(private val countryFeatureFlags: Map<String, Map<String, Boolean>>? = null) {
    /**
     * A null map is allowed, and the shown callers treat it as having no flags.
     */
    fun getCountryFeatureFlags(): Map<String, Map<String, Boolean>>? {
        return countryFeatureFlags
    }
}
