package app.promocard

/**
 * One promotion card as read from a content card, before it is checked and turned into a
 * [PromoCard].
 */
data class CardContent(
    val id: String,
    val loadState: LoadState,
    val title: String,
    val subTitle: String,
    val backgroundColour: CardBackgroundColour,
    val imageUrl: String,
    val position: Int,
    val deeplink: String?,
    val deeplinkText: String?,
    val linkUrl: String?,
    val buttonText: String?,
    val buttonAction: String?,
    val promoCode: String?,
    val modalContent: ModalContent?,
    val promoCardType: PromoCardType,
    val canvasName: String?
) {

    /**
     * The pop-up shown when the card is tapped; only title is required.
     */
    data class ModalContent(
        val title: String,
        val body: String?,
        val imageUrl: String?,
        val promoCode: String? = null,
        val ctaUrl: String? = null,
        val ctaText: String? = null
    )

    enum class PromoCardType {
        PROMO_CARD_1,
        PROMO_CARD_2,
        PROMO_CARD_3,
        PROMO_CARD_4,
        PROMO_UNDEFINED
    }

    enum class CardBackgroundColour {
        Aubergine,
        Berry,
        Charcoal,
        Cupcake,
        Mozzarella,
        Turmeric,
        White
    }
}
