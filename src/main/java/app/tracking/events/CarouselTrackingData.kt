/*
 * Holds the values of one carousel event that logCarouselEvent turns into a tracking map.
 */
package app.tracking.events

data class CarouselTrackingData(
    val listType: String,
    val actionType: String,
    val componentId: String,
    val componentTrackingId: String,
    val conversationId: String,
    val contentPosition: Int?,
    val contentId: String?,
    val location: String?,
)
