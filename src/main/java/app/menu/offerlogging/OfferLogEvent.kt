package app.menu.offerlogging

/**
 * One offer text shown to the customer: the offer's discount type, the place on screen it was
 * shown (an OfferLogPlace's placeName), the text itself, a description where the text alone does
 * not tell the offer (e.g. a struck-through price and the price paid) and, where a place shows
 * several offers, which one of them (e.g. the carousel card's place id).
 */
data class OfferLogEvent(
    val offerType: String,
    val placeName: String,
    val offerText: String,
    val description: String? = null,
    val placeId: String? = null,
)
