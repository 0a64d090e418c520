package app.menu.offerlogging

/**
 * Descriptions logged with an offer text that does not tell the offer on its own.
 */
object OfferLogDescriptions {

    /** A struck-through price beside the price paid: "10.00 struck through, now 8.00". */
    fun strikethroughDescription(actualPrice: String, strikethroughPrice: String): String =
        "$strikethroughPrice struck through, now $actualPrice"
}
