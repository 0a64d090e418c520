package helpcentre

import android.content.Context
import android.content.Intent
import app.help.destination.HelpDestination

/**
 * Builds the intent that opens the online help centre (route "help"), for one order when an
 * order id is given.
 */
class HelpCentreIntentCreator {

    fun create(context: Context, orderId: String? = null): Intent =
        HelpDestination(orderId = orderId).toIntent(context)
}
