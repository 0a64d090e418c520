package restaurant2

/**
 * The id of a carousel or of one of its entries.
 */
data class ContentId(
    val value: String,
)
