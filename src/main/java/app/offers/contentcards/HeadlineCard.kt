package app.offers.contentcards

import com.braze.models.cards.Card

/**
 * The content card shown after an order is placed.
 */
class HeadlineCard(card: Card) : CustomCard(card)
