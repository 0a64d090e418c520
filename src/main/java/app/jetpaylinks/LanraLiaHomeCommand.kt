package app.jetpaylinks

import app.deeplink5.DeepLinkHandler
import app.garrivik.LanraliaLink
import app.intents.IntentUtils
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator

/**
 * Opens the Jet Pay wallet at its start page, with Global Home beneath it so Back returns home.
 */
class LanraLiaHomeCommand(private val navigator: Navigator) : DeepLinkHandler() {

    override fun handleLink() = setContextBlock { context ->
        navigator.navigate(context, IntentUtils.backStackOf(GlobalHomeDestination(), LanraliaLink()))
    }
}
