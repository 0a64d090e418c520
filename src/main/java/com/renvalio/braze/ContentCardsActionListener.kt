/*
 * Adapts the Braze content-card listener interface to two plain Kotlin lambdas, one for clicks and
 * one for dismissals.
 */
package com.renvalio.braze

import android.content.Context
import com.braze.models.cards.Card
import com.braze.ui.actions.IAction
import com.braze.ui.contentcards.listeners.IContentCardsActionListener

/**
 * [IContentCardsActionListener] that forwards content card clicks and dismissals to the given callbacks.
 */
class ContentCardsActionListener(
    private val onClicked: (Card) -> Boolean,
    private val onDismissed: (Card) -> Unit
) : IContentCardsActionListener {
    /**
     * Returns whatever onClicked returns for the card; the context and action arguments are not
     * passed on to the callback.
     */
    override fun onContentCardClicked(context: Context, card: Card, action: IAction?): Boolean =
        card?.let(onClicked) ?: false

    override fun onContentCardDismissed(context: Context, card: Card) {
        card?.let(onDismissed)
    }
}
