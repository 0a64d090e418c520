/*
 * Returns an activity's Resources and wraps a FeatureGuestRegistration in a
 * GuestRegistrationProvider; neither call keeps any state, and each createFeature call builds a
 * new provider.
 */
package app.resources2

import android.app.Activity
import android.content.res.Resources
import app.auth.GuestRegistrationProvider
import app.features.FeatureGuestRegistration

object ResourcesProvider {
    fun resourcesOf(activity: Activity): Resources = activity.resources

    fun createFeature(featureGuestRegistration: FeatureGuestRegistration): GuestRegistrationProvider {
        return GuestRegistrationProvider(featureGuestRegistration)
    }
}
