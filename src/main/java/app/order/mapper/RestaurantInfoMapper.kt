/*
 * Builds RestaurantInfo from the remote response, handing images, postal address, capabilities and
 * cuisines to injected mappers.
 */
package app.order.mapper

import app.order2.RestaurantInfo
import com.renvalio.ordersapi.data.remote.model.RestaurantInfoResponse

class RestaurantInfoMapper(
    private val restaurantImagesMapper: RestaurantImagesMapper,
    private val addressInfoMapper: AddressInfoMapper,
    private val capabilitiesMapper: CapabilitiesMapper,
    private val cuisineMapper: CuisineMapper,
) {
    /**
     * A null id, SEO name, display name, contact number or time zone becomes an empty string, and
     * a missing image block leaves restaurantImages null. Opening times, the closed flag and brand
     * fields are copied as received.
     */
    fun toRestaurantInfo(input: RestaurantInfoResponse) = with(input) {
        RestaurantInfo(
            id = id ?: "",
            seoName = seoName ?: "",
            displayName = displayName ?: "",
            restaurantImages = restaurantImage?.let(restaurantImagesMapper::toRestaurantImages),
            contactNumber = contactNumber ?: "",
            timeZone = timeZone ?: "",
            nextOpensAt = nextOpensAt,
            nextClosesAt = nextClosesAt,
            isClosed = isClosed,
            postalAddress = addressInfoMapper.map(postalAddress),
            capabilities = capabilitiesMapper.toCapabilities(capabilities),
            cuisine = cuisine.map(cuisineMapper::toCuisine),
            brandId = brandId,
            brandName = brandName,
            storefrontType = storefrontType
        )
    }
}
