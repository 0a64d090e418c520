/*
 * Handles a payment-return link by forwarding the full link, orderId and status to one of two
 * checkout destinations, chosen by a stored preference.
 */
package app.links.commands

import app.checkout.navigation.ChromeTabPaymentDestination
import app.checkout.navigation.CustomerDetailsDestination
import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator
import preferences.AppPreferences

class OrderStatusCommand(
    private val navigator: Navigator,
    private val appPreferences: AppPreferences,
) : DeepLinkHandler() {

    private val status by queryParameter()
    private val orderId by queryParameter()

    override fun handleLink() {
        // The preference is read once when handleLink runs, before navigate, so the destination is
        // fixed at that point.
        val destination = if (appPreferences.isCheckoutPaymentFlowBrowser)
            CustomerDetailsDestination(uri.toString(), orderId, status)
        else
            ChromeTabPaymentDestination(uri.toString(), orderId, status)
        navigate { context ->
            navigator.open(context, destination)
        }
    }
}
