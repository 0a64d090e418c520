/*
 * Opens the change-password screen with a token taken from the link.
 */
package app.links.commands

import account.destination.ChangePasswordDestination
import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator

class ResetTokenCommand(private val navigator: Navigator) : DeepLinkHandler() {

    private val resetToken by queryParameter()
    private val token by queryParameter()

    override fun handleLink() {
        // The resetToken value wins over token; when neither is present, an empty string is
        // passed.
        navigate { context ->
            navigator.open(context, ChangePasswordDestination(resetToken ?: token ?: ""))
        }
    }
}
