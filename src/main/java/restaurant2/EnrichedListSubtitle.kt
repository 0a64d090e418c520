package restaurant2

/**
 * The subtitle of an enriched list (carousel).
 */
data class EnrichedListSubtitle(
    val value: String,
)
