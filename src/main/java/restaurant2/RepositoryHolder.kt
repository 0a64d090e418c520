package restaurant2

/**
 * The display price of a dish matched by a text search.
 */
data class RepositoryHolder(
    val value: String,
)
