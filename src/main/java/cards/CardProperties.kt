/*
 * Extension functions that read title, description and image URL from Braze content cards; only
 * text-announcement and short-news cards are handled, and other types throw or return no image.
 */
package cards

import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard

fun Card.getTitle(): String = when (this) {
    is TextAnnouncementCard -> title.orEmpty()
    is ShortNewsCard -> title.orEmpty()
    else -> throw IllegalStateException("Card must have a title: $this")
}

fun Card.getDescription(): String = when (this) {
    is TextAnnouncementCard -> description
    is ShortNewsCard -> description
    else -> throw IllegalStateException("Card must have a description: $this")
}

fun Card.getImageUrl(): String? = when (this) {
    is ShortNewsCard -> imageUrl
    else -> null
}
