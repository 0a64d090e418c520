/*
 * Extends OffersScaffold so that For You visibility can also be switched on by a feature flag. The
 * Braze instance, event logger and auth provider go straight to the base class, and only the flag
 * manager is kept as a field. The flag is queried on every read of isForYouVisible.
 */
package forYou

import auth.AuthStateProvider
import analytics.contentcard.BrazeCardEventLogger
import com.braze.Braze
import com.renvalio.offers.scaffold.OffersScaffold
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag

class AnonymousForYouScaffold(
    private val featureFlagManager: FeatureFlagManager,
    braze: Braze,
    analytics: BrazeCardEventLogger,
    authStateProvider: AuthStateProvider,
) : OffersScaffold(
    braze = braze,
    analytics = analytics,
    authStateProvider = authStateProvider,
) {
    /**
     * Widens the base rule: also shown to a signed-out user whenever FOR_YOU_SCREEN_ANONYMOUS_USER is
     * enabled.
     */
    override val isForYouVisible: Boolean
        get() = super.isForYouVisible || featureFlagManager.isEnabled(FeatureFlag.FOR_YOU_SCREEN_ANONYMOUS_USER)
}
