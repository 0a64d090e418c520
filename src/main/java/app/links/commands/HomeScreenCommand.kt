/*
 * Deep link handler that sends the user to the global home destination, ignoring every part of the
 * link.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator

class HomeScreenCommand(private val navigator: Navigator) : DeepLinkHandler() {
    override fun handleLink() {
        navigate { context ->
            navigator.open(context, GlobalHomeDestination())
        }
    }
}
