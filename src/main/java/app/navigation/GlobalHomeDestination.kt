/*
 * Destination "global_home": its intent closes the activities above an existing instance and
 * reuses that instance.
 */
package app.navigation

import android.content.Context
import android.content.Intent

class GlobalHomeDestination : Destination("global_home") {

    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
