package restaurant2

/**
 * The district of the searched location.
 */
data class SearchDistrict(
    val value: String,
)
