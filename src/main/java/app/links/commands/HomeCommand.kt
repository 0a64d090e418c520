/*
 * Handles a deep link by navigating to the global home screen and ignores the link's path and
 * query.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator

class HomeCommand(private val navigator: Navigator) : DeepLinkHandler() {

    override fun handleLink() =
        setContextBlock { context ->
            navigator.navigate(
                context,
                GlobalHomeDestination()
            )
        }
}
