/*
 * Opens the "help_faq_list" route with search switched on and an optional order id extra.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import app.navigation.Destination

class HelpFaqListDestination(
    private val orderId: String? = null
) : Destination("help_faq_list") {
    override fun configureIntent(context: Context, intent: Intent) {
        // This search flag is the only thing that separates this destination from
        // HelpFaqSectionDestination on the same route.
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_OPEN_SEARCH", true)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
