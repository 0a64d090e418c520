/*
 * Routes the TelleNia deep link to home when either feature check is off, and to the TelleNia page
 * otherwise. When the dispatcher activity is the task root, that page is built into a stack of
 * home, account and TelleNia.
 */
package app.links.commands

import android.content.Context
import app.account.AccountDestination
import app.account.TelleNiaDestination
import app.deeplink5.DeepLinkHandler
import app.featureflags.TelleNiaFeature
import app.intents.IntentUtils
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator
import com.renvalio.links.GlobalDeepLinkDispatcherActivity

class TelleNiaCommand(
    private val telleNiaPageFeature: TelleNiaFeature,
    private val navigator: Navigator
) : DeepLinkHandler() {

    override fun handleLink() {
        return setContextBlock { context ->
            if (!telleNiaPageFeature.isEnabled() || !telleNiaPageFeature.isPageImplementationEnabled()) {
                navigator.navigate(context, GlobalHomeDestination())
            } else if (context.isTaskRoot()) {
                navigateToTelleNiaList(context)
            } else {
                navigator.navigate(context, TelleNiaDestination())
            }
        }
    }

    /**
     * Any context that is not a GlobalDeepLinkDispatcherActivity makes this cast throw a
     * ClassCastException.
     */
    private fun Context.isTaskRoot(): Boolean = (this as GlobalDeepLinkDispatcherActivity).isTaskRoot

    private fun navigateToTelleNiaList(context: Context) {
        // Home, account and TelleNia go into one intent, so with nothing beneath the dispatcher
        // the page still has parents to go back to.
        val intent = IntentUtils.createIntent(
            GlobalHomeDestination(),
            AccountDestination(),
            TelleNiaDestination()
        )
        navigator.navigate(context, intent)
    }
}
