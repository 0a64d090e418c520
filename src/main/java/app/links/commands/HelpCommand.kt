/*
 * Deep link handler that opens the help destination through the navigator, whatever the link
 * contains.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator
import app.help.destination.HelpDestination

class HelpCommand(val navigator: Navigator) : DeepLinkHandler() {
    override fun handleLink() {
        navigate { context ->
            navigator.open(context, HelpDestination())
        }
    }
}
