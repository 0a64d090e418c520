/*
 * Reads the title, description and image URL of a Braze card; only text-announcement and
 * short-news cards have these, and any other type makes title and description throw
 * IllegalStateException.
 */
package app.offers.contentcards

import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard

internal fun description(card: Card): String = extractDescription(card)

internal fun imageUrl(card: Card): String? = extractImageUrl(card)

internal fun title(card: Card): String = extractTitle(card)

private fun extractDescription(card: Card): String = when (card) {
    is TextAnnouncementCard -> card.description
    is ShortNewsCard -> card.description
    else -> error("Card must have a description: $card")
}

private fun extractImageUrl(card: Card): String? = when (card) {
    is ShortNewsCard -> card.imageUrl
    else -> null
}

/**
 * A supported card with no title yields an empty string rather than failing.
 */
private fun extractTitle(card: Card): String = when (card) {
    is TextAnnouncementCard -> card.title.orEmpty()
    is ShortNewsCard -> card.title.orEmpty()
    else -> error("Card must have a title: $card")
}
