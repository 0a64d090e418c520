/*
 * Handles a deep link by navigating to the home destination with the context that setContextBlock
 * passes to its block.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator

class NavigateDefaultCommand(val navigator: Navigator) : DeepLinkHandler() {

    override fun handleLink() {
        setContextBlock { navigator.navigate(it, GlobalHomeDestination()) }
    }
}
