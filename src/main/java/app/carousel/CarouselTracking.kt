/*
 * Turns carousel UI events into tracking records handed to a logging callback, and returns any new
 * impressions as a carousel id paired with item ids. processCarouselAction branches on the event
 * type and uses the caller's impressions map to decide what to log. A start logs "loaded" only
 * while that map is empty, and a click always logs "click". A scroll logs an "impression" for
 * every visible item the first time a carousel is seen, and after that at most one "interaction".
 * The returned pair holds the ids just logged, and an empty id with an empty list means nothing
 * new.
 */
package app.carousel

import analytics.AnalyticsValue
import app.events2.CarouselEvent
import app.events2.CarouselItemClicked
import app.events2.CarouselScrolled
import app.events2.CarouselStarted
import app.search.model.CarouselData
import fp.core.getOrElse
import restaurant2.Vertical
import serp.screen.verticals.carouselIdForVertical

/**
 * Elvis binds tighter than ==, so this reads (contains ?: false) == false: true when the carousel
 * has no entry or its list lacks the id.
 */
private fun isNotYetImpressed(
    imprs: Map<String, List<String>>,
    cId: String,
    id: String
) = imprs[cId]?.contains(id) ?: false == false

/**
 * The arguments are passed on in a different order from the constructor, with conversationId
 * placed before index. listType is the vertical's fileValue, or "restaurants" through getOrElse's
 * fallback.
 */
private fun buildTrackingData(
    actionType: String,
    currentVertical: AnalyticsValue<Vertical>,
    carouselId: String,
    trackingId: String,
    index: Int?,
    itemId: String?,
    conversationId: String,
    carouselLocation: String
) = CarouselTrackingData(
    getOrElse(currentVertical, "restaurants") { it.fileValue },
    actionType,
    carouselId,
    trackingId,
    conversationId,
    index,
    itemId,
    carouselLocation,
)

fun processCarouselAction(
    carouselAction: CarouselEvent,
    carouselImpressions: Map<String, List<String>>,
    carouselData: List<CarouselData>,
    currentlySelectedVertical: AnalyticsValue<Vertical>,
    conversationId: String,
    location: String,
    logCarouselAction: (CarouselTrackingData) -> Unit,
): Pair<String, List<String>> = when (carouselAction) {
    is CarouselStarted -> {
        // Once any impression is recorded, a restart logs nothing. The "loaded" record has empty
        // carousel and tracking ids and no position.
        if (carouselImpressions.isEmpty()) {
            logCarouselAction(
                buildTrackingData(
                    "loaded",
                    currentlySelectedVertical,
                    "",
                    "",
                    null,
                    null,
                    conversationId,
                    location,
                )
            )
        }

        "" to emptyList()
    }

    is CarouselItemClicked -> {
        val cId = carouselAction.carouselId
        // The tracking id comes from the first CarouselData with the same id, or "" if none
        // matches. Clicks use the raw carouselId without resolving it by vertical.
        val tId = carouselData.firstOrNull {
            it.carouselId == cId
        }?.trackingId ?: ""
        // Positions are logged 1-based, so item index 0 is logged as 1.
        logCarouselAction(
            buildTrackingData(
                "click",
                currentlySelectedVertical,
                cId,
                tId,
                carouselAction.carouselItemIndex + 1,
                carouselAction.carouselItemId,
                conversationId,
                location,
            )
        )

        "" to emptyList()
    }

    is CarouselScrolled -> {
        // The resolved id is used for the data lookup and as the impressions key, but the logged
        // componentId stays the raw carouselAction.carouselId.
        val cId = carouselIdForVertical(carouselAction.carouselId, currentlySelectedVertical)
        val tId = carouselData.firstOrNull {
            it.carouselId == cId
        }?.trackingId
        if (carouselImpressions[cId] == null) {
            carouselAction.visibleCarouselItems.forEach { ci ->
                logCarouselAction(
                    buildTrackingData(
                        "impression",
                        currentlySelectedVertical,
                        carouselAction.carouselId,
                        tId ?: "",
                        ci.index + 1,
                        ci.id,
                        conversationId,
                        location,
                    )
                )
            }

            // An empty visible list logs nothing yet still returns cId with an empty list, so
            // later scrolls take the else branch.
            cId to carouselAction.visibleCarouselItems.map { it.id }
        } else {
            // Only the first visible item is checked. For example, with "c" mapped to ["a","b"], a
            // first item "x" at index 2 logs an interaction at position 3 and returns ("c",
            // ["x"]). A first item "a" returns the empty pair.
            val first = carouselAction.visibleCarouselItems.firstOrNull()
            if (first != null && isNotYetImpressed(carouselImpressions, cId, first.id)) {
                logCarouselAction(
                    buildTrackingData(
                        "interaction",
                        currentlySelectedVertical,
                        carouselAction.carouselId,
                        tId ?: "",
                        first.index + 1,
                        first.id,
                        conversationId,
                        location,
                    )
                )

                cId to listOf(first.id)
            } else {
                "" to emptyList()
            }
        }
    }
}
