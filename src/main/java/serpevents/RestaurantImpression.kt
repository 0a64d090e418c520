package serpevents

/**
 * A restaurant card that the view-based list laid out, with its place in the list.
 */
data class RestaurantImpression(
    val id: Long,
    val index: Int,
)
