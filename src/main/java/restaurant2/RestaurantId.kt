package restaurant2

/**
 * The id of a restaurant in the search results, kept as the API's string.
 */
data class RestaurantId(
    val value: String,
)
