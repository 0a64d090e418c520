package restaurant2

/**
 * Wraps an ETA bound in minutes.
 */
data class EtaValue(
    val value: Int,
)
