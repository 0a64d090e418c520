package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Base of the app's manifest receivers: a receiver whose own onReceive does nothing, so a
 * subclass calls super.onReceive after its injection without further effect.
 */
open class PaymentMethod : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) = Unit
}
