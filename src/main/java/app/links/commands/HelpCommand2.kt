/*
 * Opens the help screen from a deep link and passes the orderId and msg query values, either of
 * which may be null. It counts the app's tasks through ActivityManager. When there are none, it
 * places global home under help so that back leads home. The companion object returns the
 * country's patterns from HelpUrlMatcher.
 */
package app.links.commands

import android.app.ActivityManager
import android.content.Context
import app.config.Country
import app.crashreport.DebugLog
import app.deeplink5.DeepLinkHandler
import app.help.destination.HelpDestination
import app.navigation.GlobalHomeDestination
import app.intents.IntentUtils
import app.navigation.Navigator

class HelpCommand2(
    private val navigator: Navigator
) : DeepLinkHandler() {

    private val orderId: String? by queryParameter()
    private val msg: String? by queryParameter()

    override

    fun handleLink() = setContextBlock {
        // appTasks lists this app's tasks, and the count is logged before the navigation form is
        // chosen.
        val activityManager = it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val stackSize = activityManager.appTasks.size
        DebugLog.logVerbose("""HelpCommand: stack size $stackSize""")
        if (stackSize == 0) {
            // Add Global Home screen to back stack
            navigator.navigate(
                it,
                IntentUtils.backStackOf(
                    GlobalHomeDestination(),
                    IntentUtils.wrapDestination(HelpDestination(orderId, msg))
                )
            )
        } else {
            navigator.navigate(it, HelpDestination(orderId, msg))
        }
    }

    companion object {

        fun helpPatterns(countryCode: Country): Array<String> =
            HelpUrlMatcher(countryCode).forCountry()
    }
}
