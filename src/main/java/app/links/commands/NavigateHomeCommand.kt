package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.home.HomeDestination
import app.navigation.Navigator

class NavigateHomeCommand(private val navigator: Navigator) : DeepLinkHandler() {
    override fun execute() {
        // Opens home whatever the link carries.
        setContextBlock { navigator.navigate(it, HomeDestination()) }
    }
}
