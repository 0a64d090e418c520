package restaurant2

/**
 * The text describing a restaurant's deal.
 */
data class DealDescription(
    val value: String,
)
