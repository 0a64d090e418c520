/*
 * Returns a DeepLinkMapping block for the restaurant host on takeaway- schemes. Menu, info and
 * reviews paths go to DeepLinkCommand; the ".*" pattern, which would also match those, goes to
 * LegacyInternationalDeepLinkCommand.
 */
package app.deeplink2

import app.crashreport.CrashLogger
import app.deeplink5.DeepLinkMapping
import app.links.commands.DeepLinkCommand
import app.links.commands.LegacyInternationalDeepLinkCommand
import app.navigation.Navigator

object RestaurantRouterFactory {
    fun createRouter(navigator: Navigator, crashLogger: CrashLogger): DeepLinkMapping.() -> Unit = {
        schemes("takeaway-(.+)")
        hosts("restaurant")
        paths("/.+/menu", "/.+/info", "/.+/reviews") { DeepLinkCommand(navigator, crashLogger) }
        path(".*") { LegacyInternationalDeepLinkCommand(navigator, crashLogger) }
    }
}
