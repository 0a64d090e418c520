package restaurant2

/**
 * The energy and servings summary of a dish matched by a text search.
 */
data class CaloriesInfo(
    val value: String,
)
