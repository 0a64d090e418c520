/*
 * Holds everything needed to render one promo card: text, image, colour, links, an optional promo
 * code and modal, and its LoadState.
 */
package app.promocard

/**
 * Non-null fields such as title and deeplink must always be present; nullable ones may be absent.
 */
data class CardContentDescription(
    val id: String,
    val state: LoadState,
    val title: String,
    val subtitle: String?,
    val imageUri: String?,
    val backgroundColour: CardBackgroundColour,
    val position: Int,
    val deeplink: String,
    val deeplinkText: String?,
    val linkUrl: String?,
    val button: String?,
    val buttonDestination: String?,
    val promoCode: String?,
    val modalContent: ModalContent?,
    val promoCardType: PromoCardType,
    val canvasName: String?,
) {
    enum class PromoCardType {
        PROMO_CARD_1,
        PROMO_CARD_2,
        PROMO_CARD_3,
        PROMO_CARD_4,
        PROMO_UNDEFINED
    }

    /**
     * Colours are stored as names here, not as colour codes.
     */
    enum class CardBackgroundColour {
        Aubergine,
        Berry,
        Charcoal,
        Cupcake,
        Mozzarella,
        Turmeric,
        White
    }

    /**
     * Only title is non-null, so a modal may carry just a title.
     */
    data class ModalContent(
        val title: String,
        val subtitle: String?,
        val imageUri: String?,
        val promoCode: String?,
        val link: String?,
        val linkText: String?
    )
}
