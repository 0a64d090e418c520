package app.offers.contentcards

import com.braze.models.cards.Card

/**
 * A promotion drawn like an [ImageCard], with an icon beside its text.
 */
class IconImageCard(card: Card) : ImageCard(card) {
    val icon: String? = card.extras["icon_1"] ?: imageUrl(card)
}
