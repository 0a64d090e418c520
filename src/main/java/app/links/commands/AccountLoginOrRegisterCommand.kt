/*
 * Sends the user to the global home screen through contextBlock, and separately launches a
 * coroutine that resolves an OrderDetailsModel into the account field.
 */
package app.links.commands

import app.deeplink5.DeepLinkHandler
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator
import app.orderdetails.OrderDetailsModel
import kotlinx.coroutines.launch

internal class AccountLoginOrRegisterCommand(
    private val navigator: Navigator
) : DeepLinkHandler() {

    private var account: OrderDetailsModel? = null

    override fun handleLink() {
        launch {
            account = controller.resolve(this@AccountLoginOrRegisterCommand, OrderDetailsModel::class)
        }

        contextBlock {
            navigator.navigate(it, GlobalHomeDestination())
        }
    }
}
