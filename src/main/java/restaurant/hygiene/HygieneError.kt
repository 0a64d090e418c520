package restaurant.hygiene

/**
 * A restaurant's food hygiene rating as the hygiene service returns it: the rated business, when
 * it was last inspected (an ISO zoned date-time), its rating status and where to read more. A
 * rated business also has its score ([rating], e.g. "5") and the score's words ([ratingText]).
 */
data class HygieneError(
    val businessName: String,
    val address: String,
    val inspectionDate: String,
    val ratingValue: String,
    val imageUrl: String,
    val websiteUrl: String,
    val rating: String,
    val ratingText: String,
) {
    /** The rating status ("Rated", "Exempt", ...), as the information page names it. */
    val status: String
        get() = ratingValue

    /** Where the rating can be read in full, as the information page names it. */
    val url: String
        get() = websiteUrl
}
