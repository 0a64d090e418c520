package restaurant2

/**
 * The id an enriched list (carousel) is tracked by.
 */
data class EnrichedListTrackingId(
    val value: String,
)
