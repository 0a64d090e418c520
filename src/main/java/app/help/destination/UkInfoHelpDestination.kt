/*
 * Opens the "uk-info-help" route with no parameters or extras, only the single-top flag.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import app.navigation.Destination

class UkInfoHelpDestination : Destination("uk-info-help") {
    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
