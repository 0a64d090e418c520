package navigation

import android.content.Context
import android.content.Intent
import app.navigation.Destination

/**
 * A destination outside the app's routes (another app, such as a mail app): the Navigator starts
 * the intent that [createIntent] makes.
 */
abstract class RedirectDestination : Destination("redirect") {

    abstract fun createIntent(context: Context): Intent
}
