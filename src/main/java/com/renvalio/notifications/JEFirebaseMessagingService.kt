/*
 * Receives Firebase Cloud Messaging callbacks and forwards them into the app on the shared
 * application coroutine scope. Messages are mapped to message data and posted to MessagingChannel,
 * and new tokens are converted and posted to PushTokenChannel.
 */
package com.renvalio.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.notifications.logging.log
import app.notifications.MessagingChannel
import app.notifications.PushTokenChannel
import app.notifications.toMessageData
import pushdata.toPushToken
import app.coroutines.ApplicationScope as AppScope

class JEFirebaseMessagingService : FirebaseMessagingService(), CoroutineScope by AppScope {

    override fun onMessageReceived(message: RemoteMessage) {
        log { "New notification received: $message" }
        // Mapping and posting run in a coroutine, so this callback returns before the message is
        // posted.
        launch {
            val payload = toMessageData(message).log { "Mapped the remote message to $it" }
            MessagingChannel.post(payload)
            Unit.log { "Message forwarded to the channel" }
        }
    }

    override fun onNewToken(token: String) {
        log { "New token push token received" }
        launch {
            val pushToken = toPushToken(token)
            PushTokenChannel.postToken(pushToken)
        }
    }
}
