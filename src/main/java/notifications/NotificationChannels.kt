package notifications

import app.notifications.MessagingChannel as PushMessages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import messaging.MessagingChannel

/**
 * The push messages the app receives, each seen by every collector from when it collects.
 */
object NotificationChannels : MessagingChannel {
    override fun messages(): Flow<MessagingChannel.Message> =
        PushMessages.notificationBusReadOnly.map { MessagingChannel.Message(it.values) }
}
