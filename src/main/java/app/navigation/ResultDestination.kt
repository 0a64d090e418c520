package app.navigation

import android.content.Context
import android.content.Intent

/**
 * Opens [destination] for a result, which comes back to the starting activity's
 * onActivityResult under [requestCode].
 */
class ResultDestination(val destination: Destination, val requestCode: Int) :
    Destination(destination.route) {

    fun intent(context: Context): Intent = destination.toIntent(context)
}
