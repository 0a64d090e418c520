package app.menu.offerlogging

/**
 * Place ids for a place that shows several offers side by side, such as the offers carousel.
 */
object OfferLogPlaceNames {

    /**
     * The id of the offer at index in its place: the first card is "offer_0".
     */
    fun indexedPlaceName(index: Int): String = "offer_$index"
}
