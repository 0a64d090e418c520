package app.menu.offerlogging

import kirk.events.LogLevel
import menu.logging.MenuLogger

/**
 * Logs each offer text the menu shows, through the menu's Kirk log at INFO level.
 */
class OfferLogger(private val menuLogger: MenuLogger) {

    fun log(event: OfferLogEvent) {
        menuLogger.log(
            "Offer shown: ${event.offerType} at ${event.placeName}${event.placeId?.let { " ($it)" }.orEmpty()}: ${event.offerText}${event.description?.let { " - $it" }.orEmpty()}",
            LogLevel.INFO,
        )
    }

    operator fun invoke(event: OfferLogEvent) = log(event)
}
