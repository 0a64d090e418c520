package helpcentre

import android.content.Context
import android.content.Intent
import app.help.destination.HelpDestination

/**
 * Builds the intent that opens the online help centre (route "help").
 */
class HelpCentreIntentCreator {

    fun create(context: Context): Intent = HelpDestination().toIntent(context)
}
