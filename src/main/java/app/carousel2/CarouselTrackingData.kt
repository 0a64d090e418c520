/*
 * Immutable record of one carousel event, produced by CarouselTracker and read field by field by
 * CarouselEventTracker.logCarouselCompose. equals compares all seven properties, and hashCode
 * folds them with the usual multiply-by-31 scheme, so equal records hash alike.
 */
package app.carousel2

class CarouselTrackingData(
    val listType: String,
    val actionType: String,
    val componentId: String,
    val componentTrackingId: String,
    val conversationId: String,
    val contentPosition: Int?,
    val contentId: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselTrackingData) return false

        if (listType != other.listType) return false
        if (actionType != other.actionType) return false
        if (componentId != other.componentId) return false
        if (componentTrackingId != other.componentTrackingId) return false
        if (conversationId != other.conversationId) return false
        if (contentPosition != other.contentPosition) return false
        if (contentId != other.contentId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = listType.hashCode()
        result = 31 * result + actionType.hashCode()
        result = 31 * result + componentId.hashCode()
        result = 31 * result + componentTrackingId.hashCode()
        result = 31 * result + conversationId.hashCode()
        // A null position contributes 0, the same as position 0; otherwise the Int adds its own
        // value, so position 3 adds 3.
        result = 31 * result + (contentPosition ?: 0)
        // A null contentId likewise adds 0.
        result = 31 * result + (contentId?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, printing nulls as "null".
     */
    override fun toString(): String {
        return "CarouselTrackingData(listType=$listType, actionType=$actionType, componentId=$componentId, componentTrackingId=$componentTrackingId, conversationId=$conversationId, contentPosition=$contentPosition, contentId=$contentId)"
    }
}
