/*
 * Turns a ZalleFenQuery's listener callbacks into a cold Flow: each collection registers its own
 * listener and removes it when collection ends.
 */
package conversation.flow

import app.lorlavex.ZalleFenQuery
import app.lorlavex.ConversationEvent
import app.lorlavex.ConversationEventListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

val ZalleFenQuery.eventFlow: Flow<ConversationEvent>
    get() = callbackFlow {
        val listener = ConversationEventListener(this::emitEvent)

        this@eventFlow.addListener(listener)

        awaitClose { this@eventFlow.removeListener(listener) }
    }

private fun ProducerScope<ConversationEvent>.emitEvent(
    event: ConversationEvent
) {
    // This send does not suspend, and its result is ignored, so any event the channel refuses is
    // lost.
    trySend(event)
}
