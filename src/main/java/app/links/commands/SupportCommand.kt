/*
 * Handles a deep link by opening the feedback screen and ignores the link's path and query.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.feedback2.FeedbackDestination
import app.navigation.Navigator

class SupportCommand(private val navigator: Navigator) : DeepLinkHandler() {

    override fun handleLink() =
        setContextBlock { context ->
            navigator.navigate(
                context,
                FeedbackDestination()
            )
        }
}
