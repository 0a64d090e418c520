/*
 * Restaurant fields kept by the basket; only logoUrl may be null.
 */
package app.zallefen

data class DomainRestaurant(
    val restaurantId: String,
    val seoName: String,
    val name: String,
    val logoUrl: String?
)
