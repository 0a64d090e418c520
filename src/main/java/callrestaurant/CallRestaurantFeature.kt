package callrestaurant

import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag

/**
 * Whether the help options may offer to call the restaurant, switched by HELPCENTRE_CALL_RESTAURANT.
 */
class CallRestaurantFeature(private val featureFlagManager: FeatureFlagManager) {

    fun isDisabled(): Boolean = !featureFlagManager.isEnabled(FeatureFlag.HELPCENTRE_CALL_RESTAURANT)
}
