package app.links.commands

import app.account.DefaultDestination
import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator

class NavigateDefaultCommand(val navigator: Navigator) : DeepLinkHandler() {

    override fun execute() {
        // Opens the default destination whatever the link carries.
        setContextBlock { navigator.navigate(it, DefaultDestination) }
    }
}
