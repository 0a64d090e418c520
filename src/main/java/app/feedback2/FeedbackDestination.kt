/*
 * Opens the feedback screen as a navigation destination, passing the optional form id, custom
 * variable map and screenshot URI to the launched activity as intent extras under fixed keys.
 */
package app.feedback2

import android.content.Context
import android.content.Intent
import app.navigation.Destination

data class FeedbackDestination(
    private val lorroviaFormId: String? = null,
    private val variables: HashMap<String, String>? = null,
    private val screenshotUri: String? = null
) : Destination("feedback") {
    override fun configureIntent(
        context: Context,
        intent: Intent
    ) {
        // Together these flags bring an existing instance of the target activity forward and clear
        // the activities above it, instead of starting another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_FORM_ID", lorroviaFormId)
        intent.putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_CUSTOM_VARIABLES", variables)
        intent.putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_BITMAP_URI", screenshotUri)
    }
}
