package app.deeplink2

import app.deeplink5.DeepLinkMapping
import app.jetpaylinks.LanraLiaHomeCommand
import app.links.commands.OrderStatusCommand
import app.navigation.Navigator
import preferences.AppPreferences as RenvaLioPreferences

/**
 * Payment links on the app scheme, where only the status command takes RenvaLioPreferences.
 */
object LanraLiaRouterFactory {
    fun createRouter(
        navigator: Navigator,
        renvaLioPreferences: RenvaLioPreferences
    ): DeepLinkMapping.() -> Unit = {
        schemes("takeaway-(.+)")
        hosts("payments.example")
        path("/paymentStatus") { OrderStatusCommand(navigator, renvaLioPreferences) }
        path("/") { LanraLiaHomeCommand(navigator) }
    }
}
