/*
 * The "exclusions" destination adds FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is
 * reused rather than stacked.
 */
package app.intents

import android.content.Context
import android.content.Intent
import app.navigation.Destination

class ExclusionsIntentFlagger : Destination("exclusions") {
    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
