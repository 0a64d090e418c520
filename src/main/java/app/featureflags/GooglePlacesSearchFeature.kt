/*
 * Wraps the Google Places search flag but reports it as enabled whatever the remote value is. Only
 * the enabled flow and the typed getters reach the delegate.
 */
package app.featureflags

import app.featureflags.FeatureFlag.FeatureFactory
import feature.flags2.FeatureFlag.GOOGLE_PLACES_SEARCH
import kotlinx.coroutines.flow.Flow

class GooglePlacesSearchFeature(private val factory: FeatureFactory) : FeatureFlag {
    private val delegate: FeatureFlag = factory.createFeature(
        GOOGLE_PLACES_SEARCH,
        "google_places_search"
    )

    /**
     * Constant true. The delegate's isEnabled is never consulted, so getEnabledFlow can emit false
     * while this returns true.
     */
    override fun isEnabled() = true
    override fun getEnabledFlow(): Flow<Boolean> = delegate.getEnabledFlow()
    override fun getBoolean(name: String): Boolean = delegate.getBoolean(name)
    override fun getInt(name: String): Int = delegate.getInt(name)
    override fun getString(name: String): String = delegate.getString(name)

    companion object
}
