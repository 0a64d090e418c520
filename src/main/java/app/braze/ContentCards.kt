package app.braze

import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.Card
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks Braze for the user's content cards (from its servers when [updateFromServer], else from
 * its cache) and returns them with the next update Braze delivers.
 */
suspend fun Braze.fetchContentCards(updateFromServer: Boolean): List<Card> =
    suspendCancellableCoroutine { continuation ->
        val subscriber = object : IEventSubscriber<ContentCardsUpdatedEvent> {
            override fun trigger(message: ContentCardsUpdatedEvent) {
                removeSingleSubscription(this, ContentCardsUpdatedEvent::class.java)
                if (continuation.isActive) continuation.resume(message.allCards)
            }
        }
        continuation.invokeOnCancellation {
            removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java)
        }
        subscribeToContentCardsUpdates(subscriber)
        requestContentCardsRefresh(!updateFromServer)
    }
