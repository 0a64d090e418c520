/*
 * Navigation destination "debug" whose intents reuse an existing activity instance and clear any
 * activities above it in the task.
 */
package app.debug2

import android.content.Context
import android.content.Intent
import app.navigation.Destination

class DebugIntentDecorator : Destination("debug") {
    override fun decorate(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
