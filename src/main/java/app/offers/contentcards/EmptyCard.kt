package app.offers.contentcards

import com.braze.models.cards.Card

/**
 * A card drawn from its title and description alone, such as the terms and conditions.
 */
class EmptyCard(card: Card) : CustomCard(card)
