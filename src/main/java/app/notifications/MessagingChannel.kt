/*
 * Delivers each posted PushPayload into two streams. The first is a buffered channel read as
 * notifications, where each item goes to one collector and waits until it is collected. The second
 * is a shared flow without replay, which reaches only the subscribers present at emit time.
 */
package app.notifications

import app.notifications.model.PushPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

object MessagingChannel {
    private val notificationChannel = Channel<PushPayload>(Channel.BUFFERED)

    val notifications = notificationChannel.receiveAsFlow()

    private val notificationBus = MutableSharedFlow<PushPayload>()
    val notificationBusReadOnly: SharedFlow<PushPayload> = notificationBus

    suspend fun post(notification: PushPayload) {
        withContext(Dispatchers.IO) {
            // send runs first, so when the channel buffer is full, the shared-flow emit is delayed
            // as well.
            notificationChannel.send(notification)
            notificationBus.emit(notification)
        }
    }
}
