/*
 * Bundles the arguments that CarouselScrollTracker.setupTracker takes: conversation, component and
 * tracking ids, list size and the position-to-content-id lookup. Equality covers all five, so it
 * depends on the getContentId function object as well as on the ids and size.
 */
package app.carousel2

class CarouselTrackingParams(
    val conversationId: String?,
    val componentId: String?,
    val componentTrackingId: String?,
    val listSize: Int,
    val getContentId: (Int) -> String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselTrackingParams) return false

        if (conversationId != other.conversationId) return false
        if (componentId != other.componentId) return false
        if (componentTrackingId != other.componentTrackingId) return false
        if (listSize != other.listSize) return false
        if (getContentId != other.getContentId) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode extension gives 0 for a null id, so a missing id does not
        // throw.
        var result = conversationId.hashCode()
        result = 31 * result + componentId.hashCode()
        result = 31 * result + componentTrackingId.hashCode()
        result = 31 * result + listSize.hashCode()
        result = 31 * result + getContentId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarouselTrackingParams(conversationId=$conversationId, componentId=$componentId, componentTrackingId=$componentTrackingId, listSize=$listSize, getContentId=$getContentId)"
    }
}
