package app.offers.contentcards

import com.braze.models.cards.Card

/**
 * A content card the offers list draws with its own view holder.
 */
abstract class CustomCard(card: Card) : ContentCardItem(card)
