/*
 * Handles its link by navigating to ResetPasswordDestination inside the base class's navigate
 * block.
 */
package app.links.commands

import account.destination.ResetPasswordDestination
import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator

internal class EmptyDestinationCommand(
    private val navigator: Navigator
) : DeepLinkHandler() {

    override fun handleLink() {
        navigate {
            navigator.navigate(it, ResetPasswordDestination())
        }
    }
}
