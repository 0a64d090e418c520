/*
 * Ties a content-card action listener to the owner's lifecycle. An observer added to the lifecycle
 * installs a ContentCardsActionListener on the shared BrazeContentCardsManager instance each time
 * the owner resumes. It sets that listener to null each time the owner pauses, so card callbacks
 * reach this owner only while it is resumed.
 */
package com.renvalio.braze

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.braze.models.cards.Card
import com.braze.ui.contentcards.managers.BrazeContentCardsManager

/**
 * Registers a [ContentCardsActionListener] forwarding to [onClicked] and [onDismissed] while this
 * [LifecycleOwner] is resumed, and clears it again on pause.
 */
fun LifecycleOwner.setContentCardActionListener(
    onClicked: (Card) -> Boolean,
    onDismissed: (Card) -> Unit
) {
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun setup() {
            val contentCardsManager = BrazeContentCardsManager.instance
            // A new ContentCardsActionListener is built at every resume, wrapping the same two
            // callbacks given here.
            contentCardsManager.contentCardsActionListener = ContentCardsActionListener(
                onClicked,
                onDismissed
            )
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun reset() {
            val contentCardsManager = BrazeContentCardsManager.instance
            contentCardsManager.contentCardsActionListener = null
        }
    })
}
