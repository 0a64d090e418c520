package restaurant2

/**
 * Wraps the text that describes a deal.
 */
data class DealDescription(
    val value: String,
)
