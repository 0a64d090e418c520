package app.offers.contentcards

import com.appboy.models.cards.Card
import com.appboy.models.cards.ShortNewsCard
import com.appboy.models.cards.TextAnnouncementCard

internal fun description(card: Card): String = extractDescription(card)

internal fun imageUrl(card: Card): String? = extractImageUrl(card)

internal fun title(card: Card): String = extractTitle(card)

/**
 * Throws IllegalStateException for any other card class, so callers must pass only these two.
 */
private fun extractDescription(card: Card): String = when (card) {
    is TextAnnouncementCard -> card.description
    is ShortNewsCard -> card.description
    else -> error("Card must have a description: $card")
}

/**
 * Other card classes have no image, so null is returned rather than an error.
 */
private fun extractImageUrl(card: Card): String? = when (card) {
    is ShortNewsCard -> card.imageUrl
    else -> null
}

private fun extractTitle(card: Card): String = when (card) {
    is TextAnnouncementCard -> card.title
    is ShortNewsCard -> card.title
    else -> error("Card must have a title: $card")
}
