package com.renvalio.offers.ui.contentcards

import android.content.Context
import android.os.Parcel
import android.view.ViewGroup
import app.address.RecentSearchAddress
import app.contentcards2.AnniversaryCardViewHolder
import app.contentcards2.BannerCardViewHolder
import app.contentcards2.ImageTextCardViewHolder
import app.contentcards2.TextCardViewHolder
import app.contentcards2.inflateView
import app.media.image.ImageLoader
import app.offers.contentcards.IconImageCard
import app.offers.contentcards.ImageCard
import app.offers.contentcards.ImageContentItem
import app.offers.contentcards.RestaurantCard
import app.offers.contentcards.toContentItem
import com.braze.models.cards.Card
import com.braze.ui.contentcards.handlers.DefaultContentCardsViewBindingHandler
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.squareup.picasso.Picasso
import offers.R
import javax.inject.Inject

/**
 * Gives each card the view type of its [CardType] (its index), which the offers list lays out and
 * spaces by. The app's own card views draw the promotions, the first-time-customer offer and the
 * anniversary card; the other kinds are drawn with Braze's own card views.
 */
class ContentCardsViewBindingHandler @Inject constructor(
    private val imageLoader: ImageLoader,
    private val picasso: Picasso,
    private val getRecentSearchUseCase: () -> RecentSearchAddress?
) : IContentCardsViewBindingHandler {

    private val brazeViews = DefaultContentCardsViewBindingHandler()

    override fun getItemViewType(context: Context, cards: List<Card>, adapterPosition: Int): Int =
        CardType.fromCard(cards[adapterPosition]).index

    /** A kind without a view of its own gets the Braze view of the first card of this view type. */
    override fun onCreateViewHolder(context: Context, cards: List<Card>, viewGroup: ViewGroup, viewType: Int): ContentCardViewHolder =
        when (CardType.fromIndex(viewType)) {
            CardType.PROMOTION_1 -> TextCardViewHolder(picasso, getRecentSearchUseCase, viewGroup, viewGroup.inflateView(R.layout.text_content_card))
            CardType.PROMOTION_2 -> ImageTextCardViewHolder(picasso, false, getRecentSearchUseCase, viewGroup, viewGroup.inflateView(R.layout.image_text_content_card))
            CardType.RESTAURANT_FTC_OFFER -> BannerCardViewHolder(imageLoader, picasso, false, getRecentSearchUseCase, viewGroup, viewGroup.inflateView(R.layout.banner_content_card))
            CardType.ANNIVERSARY -> AnniversaryCardViewHolder(picasso, getRecentSearchUseCase = getRecentSearchUseCase, parent = viewGroup)
            else -> {
                val position = cards.indexOfFirst { CardType.fromCard(it).index == viewType }
                brazeViews.onCreateViewHolder(context, cards, viewGroup, brazeViews.getItemViewType(context, cards, position))
            }
        }

    override fun onBindViewHolder(context: Context, cards: List<Card>, viewHolder: ContentCardViewHolder, adapterPosition: Int) {
        val item = cards[adapterPosition].toContentItem()
        when (viewHolder) {
            is ImageTextCardViewHolder -> viewHolder.bindIconCard(item as IconImageCard)
            is TextCardViewHolder -> viewHolder.bindCard(item as ImageCard)
            is BannerCardViewHolder -> viewHolder.bindCard(item as RestaurantCard)
            is AnniversaryCardViewHolder -> viewHolder.bindCard(item as ImageContentItem)
            else -> brazeViews.onBindViewHolder(context, cards, viewHolder, adapterPosition)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        /**
         * Braze's list keeps its binding handler in the saved state; the one restored after the process
         * is gone is Braze's default, until the list's resume attaches this one again.
         */
        @JvmField
        val CREATOR = DefaultContentCardsViewBindingHandler.CREATOR
    }
}
