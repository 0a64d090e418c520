/*
 * Holds a restaurant's id and name with its average rating and rating count.
 */
package app.seo.model

internal data class SeoRestaurant(
    val id: String,
    val name: String,
    val ratingAverage: Double,
    val ratingCount: Long
)
