package app.offers.contentcards

import com.braze.models.cards.Card

/**
 * A section header, drawn on the colour of its "background_color" extra.
 */
class ColoredCard(card: Card) : CustomCard(card) {
    val backgroundColor: String? = card.extras["background_color"]
}
