/*
 * Converts a Firebase RemoteMessage into a PushPayload by wrapping the message's data map
 * unchanged.
 */
package app.notifications

import app.notifications.model.PushPayload
import com.google.firebase.messaging.RemoteMessage

fun toMessageData(message: RemoteMessage): PushPayload = message.mapMessageData()

private fun RemoteMessage.mapMessageData(): PushPayload {
    val data: Map<String, String> = this.data
    return PushPayload(data)
}
