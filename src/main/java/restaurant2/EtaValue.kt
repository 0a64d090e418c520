package restaurant2

/**
 * An estimated time in minutes.
 */
data class EtaValue(
    val value: Int,
)
