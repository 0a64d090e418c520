package restaurant.hygiene

/**
 * A restaurant's food hygiene rating as the hygiene service returns it: the rated business, when
 * it was last inspected (an ISO zoned date-time), its rating status and where to read more.
 */
data class HygieneError(
    val businessName: String,
    val address: String,
    val inspectionDate: String,
    val ratingValue: String,
    val imageUrl: String,
    val websiteUrl: String,
)
