package app.deeplink2

import app.deeplink5.DeepLinkMapping
import app.jetpaylinks.LanraLiaHomeCommand
import app.links.commands.OrderStatusCommand
import app.navigation.Navigator
import preferences.AppPreferences

/**
 * Payment links on the app scheme, where only the status command takes AppPreferences.
 */
object LanraLiaRouterFactory {
    fun createRouter(
        navigator: Navigator,
        renvaLioPreferences: AppPreferences
    ): DeepLinkMapping.() -> Unit = {
        schemes("takeaway-(.+)")
        hosts("payments.example")
        path("/paymentStatus") { OrderStatusCommand(navigator, renvaLioPreferences) }
        path("/") { LanraLiaHomeCommand(navigator) }
    }
}
