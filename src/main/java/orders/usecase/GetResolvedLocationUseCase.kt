/*
 * Builds a ResolvedLocation for an order by picking an address string and coordinates
 * independently. Each pick prefers the user's most recent location search and falls back to the
 * order's delivery and restaurant addresses. Each pick also carries a flag that is true only when
 * the recent search supplied the value. The location counts as resolved only if at least one flag
 * is true, so order data alone never resolves it.
 */
package orders.usecase

import app.tallevik2.CountryOrdersConfig
import app.order2.GeoLocation
import app.order2.Order
import app.address.RecentSearchAddress
import location.search.migration.GetMostRecentSearchUseCase
import app.location.ResolvedLocation
import com.renvalio.location.api.model.domain.Location

class GetResolvedLocationUseCase(
    private val countryOrdersConfig: CountryOrdersConfig,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase
) {

    suspend operator fun invoke(order: Order): ResolvedLocation {
        val recentSearch = getMostRecentSearchUseCase.invoke()

        val (postcodeValid, address) = resolveAddress(order, recentSearch)
        val (coordinagesExists, geoLocation) = resolveCoordinates(order, recentSearch)

        return ResolvedLocation(
            postcode = address.orEmpty(),
            formattedAddress = address.orEmpty(),
            location = geoLocation?.let { Location(it.latitude, it.longitude) },
            isCurrentLocation = false,
            isResolved = postcodeValid || coordinagesExists
        )
    }

    private fun resolveAddress(
        order: Order,
        recentSearch: RecentSearchAddress?
    ): Pair<Boolean, String?> {
        val addressString = buildAddressString(order)
        val recentSearchAddressZip = recentSearch?.postcode
        val orderRestaurantAddressZip = order.restaurantInfo.postalAddress.postalCode
        val orderConsumerAddressZip = order.consumerInfo.deliveryAddress.postalCode

        val ordersConsumerAddress = orderConsumerAddressZip.ifEmpty {
            orderRestaurantAddressZip
        }

        // The order of checks matters. When postcode validation is required and the restaurant
        // slug exists, the slug wins even over a recent search and is flagged false. Otherwise the
        // recent-search postcode comes first, then the delivery postcode, then the restaurant
        // postcode.
        return when {
            countryOrdersConfig.requirePostcodeValidation &&
                !addressString.isNullOrEmpty() -> Pair(false, addressString)

            !recentSearchAddressZip.isNullOrEmpty() -> Pair(true, recentSearchAddressZip)
            // ordersConsumerAddress already falls back to the restaurant postcode, so the else
            // branch is reached only when both postcodes are empty.
            ordersConsumerAddress.isNotEmpty() -> Pair(false, ordersConsumerAddress)
            else -> Pair(false, orderRestaurantAddressZip)
        }
    }

    private fun resolveCoordinates(
        order: Order,
        recentSearch: RecentSearchAddress?
    ): Pair<Boolean, GeoLocation?> {
        val orderRestaurantGeoLocation = order.restaurantInfo.postalAddress.location
        val orderConsumerGeoLocation = order.consumerInfo.deliveryAddress.location

        return if (recentSearch != null && hasValidCoordinates(recentSearch)) {
            Pair(true, GeoLocation(recentSearch.latitude, recentSearch.longitude))
        } else {
            // The delivery location wins over the restaurant location. Both may be null, which
            // leaves ResolvedLocation.location null.
            Pair(false, orderConsumerGeoLocation ?: orderRestaurantGeoLocation)
        }
    }

    /**
     * Produces "postcode-area" using the locality when it is set and the city otherwise. For
     * example, postcode "AB1 2" with locality "Old Town" gives "ab1-2-old-town". It returns null
     * when the area or the postcode is empty.
     */
    private fun buildAddressString(order: Order): String? {
        val restaurantAddress = order.restaurantInfo.postalAddress

        var slugifiedString = restaurantAddress.city
        val slugifiedOptString = restaurantAddress.locality
        val slugifiedCode = restaurantAddress.postalCode

        if (slugifiedOptString.isNotEmpty()) {
            slugifiedString = slugifiedOptString
        }

        return if (slugifiedString.isNotEmpty() && slugifiedCode.isNotEmpty()) {
            "${slugifiedCode.slugify()}-${slugifiedString.slugify()}"
        } else {
            null
        }
    }

    // Both coordinates must be set and not both zero.
    private fun hasValidCoordinates(location: RecentSearchAddress): Boolean {
        return location.latitude.isValidCoordinate() &&
            location.longitude.isValidCoordinate() && (location.latitude != 0.0 || location.longitude != 0.0)
    }

    /**
     * Only Double.MAX_VALUE is rejected by this check.
     */
    private fun Double.isValidCoordinate(): Boolean = this != Double.MAX_VALUE

    /**
     * Trims first, then turns each space into a hyphen, so a run of inner spaces becomes a run of
     * hyphens.
     */
    private fun String.slugify(): String = trim().replace(" ", "-").lowercase()
}
