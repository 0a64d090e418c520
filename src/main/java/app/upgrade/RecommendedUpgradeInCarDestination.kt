/*
 * Destination for the recommended-upgrade-in-car route. It uses the same clear-top and single-top
 * flags, so a running instance is reused rather than launched again.
 */
package app.upgrade

import android.content.Context
import android.content.Intent
import app.navigation.Destination

class RecommendedUpgradeInCarDestination : Destination("recommended-upgrade-in-car") {
    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }
}
