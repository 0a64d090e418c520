/*
 * Flat record of one carousel tracking event; position and content id are null for "loaded"
 * records.
 */
package app.carousel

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
