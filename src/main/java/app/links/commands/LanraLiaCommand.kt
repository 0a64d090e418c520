/*
 * Routes a deep link behind a feature flag, passing the link's path to LanraliaLink.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.featureflags.LanraliaFeature
import app.garrivik.LanraliaLink
import app.navigation.GlobalHomeDestination
import app.intents.IntentUtils
import app.navigation.Navigator

class LanraLiaCommand(
    private val navigator: Navigator,
    private val lanraLiaFeature: LanraliaFeature
) : DeepLinkHandler() {

    override fun handleLink() = setContextBlock { context ->
        if (!lanraLiaFeature.isEnabled()) {
            //return home if feature is not available
            navigator.navigate(
                context, GlobalHomeDestination())
        } else {
            // Global home goes first in the back stack, so leaving the LanraliaLink screen returns
            // there.
            navigator.navigate(
                context,
                IntentUtils.backStackOf(GlobalHomeDestination(), LanraliaLink(uri.path))
            )
        }
    }
}
