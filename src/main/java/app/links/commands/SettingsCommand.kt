/*
 * Deep link handler that opens the main settings tab through the navigator, regardless of what the
 * link contains.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator
import app.settings.MainSettingsTabDestination

class SettingsCommand(val navigator: Navigator) : DeepLinkHandler() {
    override fun handleLink() {
        navigate { context ->
            navigator.open(context, MainSettingsTabDestination())
        }
    }
}
