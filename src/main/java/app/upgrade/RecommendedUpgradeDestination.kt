/*
 * Destination for the recommended-upgrade route. Clear-top with single-top reuses a running target
 * activity and drops the activities above it.
 */
package app.upgrade

import android.content.Context
import android.content.Intent
import app.navigation.Destination

class RecommendedUpgradeDestination : Destination("recommended-upgrade") {
    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }
}
