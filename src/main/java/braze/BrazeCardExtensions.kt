package braze

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.Card
import com.braze.ui.actions.IAction
import com.braze.ui.contentcards.listeners.IContentCardsActionListener
import com.braze.ui.contentcards.managers.BrazeContentCardsManager

object BrazeCardExtensions {

    /**
     * While [owner] is started, each card Braze delivers is passed to [onSeen], whose answer
     * becomes the card's read indicator, and each card the user taps is passed to [onClick]
     * before Braze opens the card's link. The listener that was set before is put back on stop.
     */
    fun observeCardClicks(
        owner: Fragment,
        onSeen: (Card) -> Boolean,
        onClick: (Card) -> Unit
    ) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            private var previous: IContentCardsActionListener? = null

            private val subscriber = IEventSubscriber<ContentCardsUpdatedEvent> { event ->
                event.allCards.forEach { it.isIndicatorHighlighted = onSeen(it) }
            }

            override fun onStart(lifecycleOwner: LifecycleOwner) {
                val manager = BrazeContentCardsManager.instance
                previous = manager.contentCardsActionListener
                manager.contentCardsActionListener = object : IContentCardsActionListener {
                    override fun onContentCardClicked(context: Context, card: Card, cardAction: IAction?): Boolean {
                        onClick(card)
                        return false
                    }
                }
                Braze.getInstance(owner.requireContext()).subscribeToContentCardsUpdates(subscriber)
            }

            override fun onStop(lifecycleOwner: LifecycleOwner) {
                BrazeContentCardsManager.instance.contentCardsActionListener = previous
                Braze.getInstance(owner.requireContext())
                    .removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java)
            }
        })
    }
}
