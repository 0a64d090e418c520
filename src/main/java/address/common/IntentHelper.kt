package address.common

import android.content.Intent

/** The address screen's result intent, carrying the extras the caller reads. */
object IntentHelper {
    fun wrap(intent: Intent): Intent = Intent().putExtras(intent)
}
