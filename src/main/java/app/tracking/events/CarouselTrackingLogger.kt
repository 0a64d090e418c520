/*
 * Turns a CarouselTrackingData into a CAROUSEL event map and hands it to the caller's logEvent
 * callback. Nullable fields are normalised before the map is sent.
 */
package app.tracking.events

import app.tracking2.ListEventType
import app.tracking2.ListTrackingKey
import app.tracking2.NamedKey
import app.tracking2.TrackingKey

/**
 * Logs carousel event
 *
 * @param data the data representing a carousel event
 */
fun logCarouselEvent(
    data: CarouselTrackingData,
    logEvent: (ListEventType, Map<NamedKey, Any?>) -> Unit,
) {
    // A null position or content id becomes an empty string, and the content id goes under two
    // keys. Location is passed through and may be null. E.g. position 3 is sent as "3".
    logEvent(
        ListEventType.CAROUSEL,
        mapOf(
            TrackingKey.ListTypeKey to data.listType,
            TrackingKey.ActionTypeKey to data.actionType,
            TrackingKey.ComponentIdKey to data.componentId,
            TrackingKey.ComponentTrackingIdKey to data.componentTrackingId,
            TrackingKey.ContentPositionKey to (data.contentPosition?.toString() ?: ""),
            TrackingKey.ContentIdKey to (data.contentId ?: ""),
            TrackingKey.ContentKey to (data.contentId ?: ""),
            TrackingKey.LocationKey to data.location,
            ListTrackingKey.ConversationIdKey to data.conversationId

        )
    )
}
