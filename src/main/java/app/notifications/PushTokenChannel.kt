/*
 * Holds the latest push token in a shared flow with replay 1, so a collector that subscribes after
 * postToken still receives the most recent token immediately.
 */
package app.notifications

import app.notifications.model.PushToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

object PushTokenChannel {
    private val tokenBus = MutableSharedFlow<PushToken>(replay = 1)
    val tokenFlow = tokenBus.asSharedFlow()

    suspend fun postToken(value: String) {
        withContext(Dispatchers.IO) {
            tokenBus.emit(PushToken(value))
        }
    }
}
