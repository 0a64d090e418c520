package app.menu.offerlogging

/**
 * One offer text shown to the customer: the offer's discount type, the place on screen it was
 * shown (an OfferLogPlace's placeName) and the text itself.
 */
data class OfferLogEvent(
    val offerType: String,
    val placeName: String,
    val offerText: String,
)
