/*
 * Picks the destination for the points deep link. The points page opens when the feature flag is
 * on, and the account page opens otherwise.
 */
package app.links.commands

import android.content.Context
import app.account.AccountDestination
import app.account.PointsDestination
import app.deeplink5.DeepLinkHandler
import app.featureflags.PointsFeature
import app.intents.IntentUtils
import app.navigation.Navigator
import com.renvalio.links.GlobalDeepLinkDispatcherActivity

/**
 * Handle the deep links for points page
 */
class PointsCommand(private val navigator: Navigator, private val pointsFeature: PointsFeature) : DeepLinkHandler() {

    override fun handleLink() =
        setContextBlock { context ->
            if (pointsFeature.isEnabled()) {
                // As task root the dispatcher has no activity beneath it, so one intent stacks
                // account under points to give back navigation a parent.
                if (context.isTaskRoot()) {
                    navigator.navigate(context, IntentUtils.createIntent(AccountDestination(), PointsDestination))
                } else {
                    navigator.navigate(context, PointsDestination)
                }
            } else {
                navigator.navigate(context, AccountDestination())
            }
        }

    /**
     * Any context that is not a GlobalDeepLinkDispatcherActivity makes this cast throw a
     * ClassCastException.
     */
    private fun Context.isTaskRoot(): Boolean = (this as GlobalDeepLinkDispatcherActivity).isTaskRoot

}
