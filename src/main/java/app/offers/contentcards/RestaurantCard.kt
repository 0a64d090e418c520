/*
 * Reads a restaurant offer's fields from a content card's extras; each is null when its extra is
 * absent.
 */
package app.offers.contentcards

import com.braze.models.cards.Card

/**
 * A restaurant's first-time-customer offer.
 */
class RestaurantCard(card: Card) : CustomCard(card) {
    val restaurantId: String? = card.extras["restaurant_id"]

    val subtitle: String? = card.extras["subtitle"]

    val banner: String? = card.extras["banner"]

    val footer: String? = card.extras["footer"]

    /**
     * The logo comes from imageUrl(card), not from an extra.
     */
    val logoUrl: String? = imageUrl(card)
}
