/*
 * A restaurant's name and its logo URL, which may be null.
 */
package app.cyneza

data class RestaurantUiModel(
    val name: String,
    val logoUrl: String?
)
