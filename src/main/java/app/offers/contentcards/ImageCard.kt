package app.offers.contentcards

import com.braze.models.cards.Card

/**
 * A promotion with an image and up to six lines of text.
 */
open class ImageCard(card: Card) : CustomCard(card) {
    val imageUrl: String? = card.extras["image_1"] ?: imageUrl(card)

    val line5: String? = card.extras["line_5"]

    val line6: String? = card.extras["line_6"]

    val buttonText: String? = card.extras["button_text"]
}
