/*
 * Destination "navigation-redirect" with the same flags: clears the activities above an existing
 * instance and reuses it rather than stacking another.
 */
package app.navigation

import android.content.Context
import android.content.Intent

class NavigationRedirectDestination : Destination("navigation-redirect") {

    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
