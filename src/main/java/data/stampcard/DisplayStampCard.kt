/*
 * Pairs restaurant identity and an optional logo URL with card data of any type.
 */
package data.stampcard

data class DisplayStampCard<T>(
    val restaurantId: String,
    val restaurantName: String,
    val restaurantSeoName: String,
    val restaurantLogoUrl: String?,
    val data: T
)
