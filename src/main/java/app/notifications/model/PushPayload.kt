package app.notifications.model

import android.content.Intent
import com.braze.push.BrazePushReceiver

/**
 * The key-value data of a received push message.
 */
data class PushPayload(val values: Map<String, String>) {
    /** The message as the intent that a messaging service routes to Braze's push receiver. */
    fun toIntent(): Intent = Intent(BrazePushReceiver.FIREBASE_MESSAGING_SERVICE_ROUTING_ACTION)
        .apply { values.forEach { (key, value) -> putExtra(key, value) } }
}
