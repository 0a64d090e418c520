/*
 * Defines the "language" destination, whose intent brings an existing activity instance to the
 * front, closing anything above it.
 */
package app.language

import android.content.Context
import android.content.Intent
import app.navigation.Destination

class LanguageIntentModifier : Destination("language") {

    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }
}
