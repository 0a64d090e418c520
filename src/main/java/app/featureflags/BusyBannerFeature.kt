/*
 * Reads a per-country busy-banner title and subtitle from remote string values.
 */
package app.featureflags

import app.config.Country
import feature.flags2.FeatureFlag.MENU_BUSY_BANNER_TEXT
import kotlin.properties.ReadOnlyProperty
import resources.lowercaseName

/**
 * The remote key is the shared prefix followed by the country's lowercaseName, so each country
 * gets its own flag.
 */
class BusyBannerFeature(
    factory: FeatureFlag.FeatureFactory,
    private val countryCode: Country
) : FeatureFlag by factory.createFeature(
    MENU_BUSY_BANNER_TEXT, Companion.KEY + countryCode.lowercaseName
) {
    /**
     * Re-read on every access, so banner text can change between reads. A missing value is
     * returned as "NOT FOUND".
     */
    val title: String by ReadOnlyProperty<FeatureFlag, String> { thisRef, _ ->
        thisRef.getString(TITLE)
    }
    val subtitle: String by ReadOnlyProperty<FeatureFlag, String> { thisRef, _ ->
        thisRef.getString(SUBTITLE)
    }

    companion object {
        private const val KEY = "feature_global_menu_busy_banner_text_"
        const val TITLE = "busy_banner_title"
        const val SUBTITLE = "busy_banner_subtitle"
    }
}
