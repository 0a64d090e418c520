/*
 * Image card variant whose icon is the short-news image URL and whose background comes from the
 * background_image_1 extra.
 */
package app.offers.contentcards

import com.braze.models.cards.Card

internal class ImageContentItem(card: Card) : VoucherCard(card) {

    val imageUrl: String? = imageUrl(card)

    private val backgroundImage: String? = card.extras["background_image_1"]

    override val backgroundImageUrl: String?
        get() = backgroundImage

    override val icon: String?
        get() = imageUrl
}
