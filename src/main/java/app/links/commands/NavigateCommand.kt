/*
 * Handles every link the same way: it navigates to GlobalHomeDestination inside contextBlock.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator

internal class NavigateCommand(
    val navigator: Navigator,
) : DeepLinkHandler() {
    override fun handleLink() {
        contextBlock {
            navigator.navigate(it, GlobalHomeDestination())
        }
    }
}
