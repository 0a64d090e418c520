/*
 * Supplies the force-update and recommended-update day thresholds from remote integers and falls
 * back to 90 and 60 days.
 */
package app.featureflags

import feature.flags2.FeatureFlag.BUILD_DATE_VERSION_CHECK_FEATURE

open class BuildDateVersionCheckFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag by factory.createFeature(
    BUILD_DATE_VERSION_CHECK_FEATURE,
    KEY
) {
    val forceUpdateDays: Int
        get() = readIntOrDefault(
            KEY_FORCE_UPDATE_DAYS,
            90
        )

    val recommendedUpdateDays: Int
        get() = readIntOrDefault(
            KEY_RECOMMENDED_UPDATE_DAYS,
            60
        )
    /**
     * Missing remote integers arrive as -1, so a value below zero or a disabled flag gives the
     * default. For example, -1 for force_update_days yields 90.
     */
    private fun readIntOrDefault(key: String, defaultValue: Int): Int =
        if (!isEnabled()) defaultValue
        else getInt(key).takeIf { it >= 0 } ?: defaultValue

    companion object {
        const val KEY = "feature_build_date_version_check"
        const val KEY_FORCE_UPDATE_DAYS = "force_update_days"
        const val KEY_RECOMMENDED_UPDATE_DAYS = "recommended_update_days"
    }
}
