/*
 * Destination for the force-upgrade route. Its flags bring an already running target activity
 * forward and clear activities above it, instead of creating it again.
 */
package app.upgrade

import android.content.Context
import android.content.Intent
import app.navigation.Destination

class ForceUpgradeDestination : Destination("force-upgrade") {
    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }
}
