package com.renvalio.offers.ui.contentcards

import android.content.Context
import android.os.Parcel
import android.view.ViewGroup
import com.braze.models.cards.Card
import com.braze.ui.contentcards.handlers.DefaultContentCardsViewBindingHandler
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler
import com.braze.ui.contentcards.view.ContentCardViewHolder
import javax.inject.Inject

/**
 * Gives each card the view type of its [CardType] (its index), which the offers list lays out and
 * spaces by, and draws the cards with Braze's own card views.
 */
class ContentCardsViewBindingHandler @Inject constructor() : IContentCardsViewBindingHandler {

    private val brazeViews = DefaultContentCardsViewBindingHandler()

    override fun getItemViewType(context: Context, cards: List<Card>, adapterPosition: Int): Int =
        CardType.fromCard(cards[adapterPosition]).index

    /** The Braze view is the one of the first card of this view type. */
    override fun onCreateViewHolder(context: Context, cards: List<Card>, viewGroup: ViewGroup, viewType: Int): ContentCardViewHolder {
        val position = cards.indexOfFirst { CardType.fromCard(it).index == viewType }
        return brazeViews.onCreateViewHolder(context, cards, viewGroup, brazeViews.getItemViewType(context, cards, position))
    }

    override fun onBindViewHolder(context: Context, cards: List<Card>, viewHolder: ContentCardViewHolder, adapterPosition: Int) =
        brazeViews.onBindViewHolder(context, cards, viewHolder, adapterPosition)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
