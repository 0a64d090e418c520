/*
 * Holds three optional restaurant images, thumbnail, banner and fallback banner, compared and
 * hashed by all three.
 */
package app.order2

class RestaurantImages(
    val thumbnail: Image?,
    val restaurantBanner: Image?,
    val restaurantBannerFallback: Image?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RestaurantImages)
            return false

        // Two missing images compare equal; a missing one never equals a present one.
        if (thumbnail != other.thumbnail)
            return false
        if (restaurantBanner != other.restaurantBanner)
            return false
        if (restaurantBannerFallback != other.restaurantBannerFallback)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Null images hash to 0 via Kotlin's Any?.hashCode(), so an instance with all three null
        // hashes to 0.
        var result = thumbnail.hashCode()
        result = 31 * result + restaurantBanner.hashCode()
        result = 31 * result + restaurantBannerFallback.hashCode()
        return result
    }

    override fun toString() = "RestaurantImages(" +
            "thumbnail=$thumbnail, " +
            "restaurantBanner=$restaurantBanner, " +
            "restaurantBannerFallback=$restaurantBannerFallback)"
}
