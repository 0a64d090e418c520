package app.offers.contentcards

import com.braze.models.cards.Card

/**
 * A voucher: the code to copy and the label of its button.
 */
open class VoucherCard(card: Card) : CustomCard(card) {
    val voucherCode: String? = card.extras["voucher_code"]

    val buttonText: String? = card.extras["button_text"]

    open val backgroundImageUrl: String? = null

    open val icon: String? = card.extras["icon_1"]
}
