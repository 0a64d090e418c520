/*
 * Holds a restaurant's name, its id, a Float rating average and a Long rating count.
 */
package menu.display

data class DisplayReviews(
    val restaurantName: String,
    val restaurantId: String,
    val ratingAverage: Float,
    val ratingCount: Long
)
