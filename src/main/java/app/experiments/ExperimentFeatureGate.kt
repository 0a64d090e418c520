/*
 * True only when the country matches and the feature is enabled.
 */
package app.experiments

import app.config.AppPackageMatcher
import app.featureflags.FeatureFlag as Feature

object ExperimentFeatureGate {

    fun isEnabledForCountry(countryCodeUtil: AppPackageMatcher, feature: Feature): Boolean {
        return countryCodeUtil.matchesCountry() && feature.isEnabled()
    }
}
