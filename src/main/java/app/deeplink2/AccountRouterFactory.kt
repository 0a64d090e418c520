/*
 * Returns a DeepLinkMapping block for the account host on takeaway- schemes, sending login and
 * register to one command and reset-password to EmptyDestinationCommand.
 */
package app.deeplink2

import app.links.commands.AccountLoginOrRegisterCommand
import app.links.commands.EmptyDestinationCommand
import app.navigation.Navigator
import app.deeplink5.DeepLinkMapping

object AccountRouterFactory {
    fun createRouter(navigator: Navigator): DeepLinkMapping.() -> Unit = {
        schemes("takeaway-(.+)")
        hosts("account")
        paths("/login", "/register") { AccountLoginOrRegisterCommand(navigator) }
        path("/reset-password") { EmptyDestinationCommand(navigator) }
    }
}
