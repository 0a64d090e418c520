/*
 * Turns carousel activity into analytics events. Each public method first writes a DebugLog info
 * line under the class's simple name. It then builds one event named "Carousel" through
 * AnalyticsEventBuilder and hands it to the injected EventLogger. All four methods put the same
 * seven keys, so consumers see one schema in which actionType tells the cases apart. Only
 * logCarouselCompose reads a prebuilt CarouselTrackingData; the others take loose arguments, which
 * is how CarouselScrollTracker feeds in scroll and impression events.
 */
package app.carousel2

import analytics.EventLogger
import events.AnalyticsEventBuilder
import app.crashreport.DebugLog

class CarouselEventTracker(private val eventLogger: EventLogger) {

    /**
     * Resolves to "CarouselEventTracker" through reflection and serves as the DebugLog tag for
     * every method here.
     */
    private val logTag = CarouselEventTracker::class.java.simpleName

    /**
     * Forwards a CarouselTrackingData as it is, so actionType comes from the data rather than
     * being fixed, and the two optional fields are flattened to strings before logging.
     */
    fun logCarouselCompose(carouselTrackingData: CarouselTrackingData) {
        DebugLog.i(
            logTag,
            "Firing CarouselCompose event. List Type: ${carouselTrackingData.actionType}, " +
                    "componentId: ${carouselTrackingData.componentId}, " +
                    "componentTrackingId: ${carouselTrackingData.componentTrackingId}, " +
                    "conversationId ${carouselTrackingData.conversationId}, " +
                    "contentPosition null, ${carouselTrackingData.contentPosition}, " +
                    "contentId null, ${carouselTrackingData.contentId}, " +
                    "Action Type: ${carouselTrackingData.actionType}."
        )

        eventLogger.log(
            AnalyticsEventBuilder.create("Carousel")
                .put("listType", carouselTrackingData.listType)
                .put("actionType", carouselTrackingData.actionType)
                .put("componentId", carouselTrackingData.componentId)
                .put("componentTrackingId", carouselTrackingData.componentTrackingId)
                .put("content_position", carouselTrackingData.contentPosition?.toString() ?: "")
                .put("content_id", carouselTrackingData.contentId ?: "")
                .put("conversationId", carouselTrackingData.conversationId)
                .build()
        )
    }

    /**
     * Records a click with actionType fixed to "click". positionOfItemPlusOne is the one-based
     * position as text, so the first item is "1". Unlike the scroll and impression methods,
     * position and content id are required here.
     */
    fun logClickedItem(
        trackingSource: String,
        componentId: String?,
        componentTrackingId: String?,
        positionOfItemPlusOne: String,
        contentIdOfItem: String,
        conversationId: String?
    ) {
        DebugLog.i(
            logTag,
            "Firing trackClickedItem event. List type: $trackingSource, ComponentId: $componentId, ConversationId: $conversationId, " +
                "positionOfItemPlusOne $positionOfItemPlusOne, contentId $contentIdOfItem, Action type: Click."
        )

        eventLogger.log(
            AnalyticsEventBuilder.create("Carousel")
                .put("listType", trackingSource)
                .put("actionType", "click")
                .put("componentId", componentId)
                .put("componentTrackingId", componentTrackingId)
                .put("conversationId", conversationId)
                .put("content_position", positionOfItemPlusOne)
                .put("content_id", contentIdOfItem)
                .build()
        )
    }

    /**
     * Emits an "interaction" event; CarouselScrollTracker calls it only when the right-most
     * visible position exceeds the highest it has already reported.
     */
    fun logScrollEvent(
        trackingSource: String,
        componentId: String?,
        componentTrackingId: String?,
        conversationId: String?,
        positionOfItemPlusOne: String?,
        contentId: String?
    ) {
        DebugLog.i(
            logTag,
            "Firing TrackScrollEvent event. List Type: $trackingSource" +
                    "componentId: $componentId, componentTrackingId: $componentTrackingId, conversationId $conversationId, positionOfItemPlusOne $positionOfItemPlusOne, contentId $contentId, Action Type: Interaction."
        )
        eventLogger.log(
            AnalyticsEventBuilder.create("Carousel")
                .put("listType", trackingSource)
                .put("actionType", "interaction")
                .put("componentId", componentId)
                .put("componentTrackingId", componentTrackingId)
                .put("conversationId", conversationId)
                .put("content_position", positionOfItemPlusOne)
                .put("content_id", contentId)
                .build()
        )
    }

    /**
     * Emits an "impression" event with the same seven keys; CarouselScrollTracker calls it at most
     * once per tracker, and only after a non-empty content id is found.
     */
    fun logImpression(
        trackingSource: String,
        componentId: String?,
        componentTrackingId: String?,
        conversationId: String?,
        positionOfItemPlusOne: String?,
        contentId: String?
    ) {
        DebugLog.i(
            logTag,
            "Firing ViewHolder Visibility event. " +
                "List Type: $trackingSource, ComponentId: $componentId, TrackingId: $componentTrackingId, " +
                "conversationId $conversationId, positionOfItemPlusOne $positionOfItemPlusOne, contentId $contentId, Action Type: Impression."
        )
        eventLogger.log(
            AnalyticsEventBuilder.create("Carousel")
                .put("listType", trackingSource)
                .put("actionType", "impression")
                .put("componentId", componentId)
                .put("componentTrackingId", componentTrackingId)
                .put("conversationId", conversationId)
                .put("content_position", positionOfItemPlusOne)
                .put("content_id", contentId)
                .build()
        )
    }
}
