package app.menu.helpers

import app.basket5.BasketStorage
import app.basket5.metaData
import app.crosssell.ServiceTypeHintMapper
import app.menu.domain.DeliveryPreference
import app.order3.FulfilmentType

class ServiceTypeResolver(
    private val basketCache: BasketStorage,
    private val serviceTypeHintMapper: ServiceTypeHintMapper,
    private val launchOrigin: String,
    private val restaurantSeoName: String,
    private val serviceTypeFromSerp: FulfilmentType?,
) {
    /**
     * @return true if the launch origin is `DINE_IN`, otherwise false.
     */
    private val isDineInLaunch: Boolean
        get() {
            // Exact, case-sensitive match.
            return launchOrigin == "DINE_IN"
        }

    private fun resolveHintedServiceType(): DeliveryPreference {
        val serviceHintRawValue = basketCache.metaData.serviceType
        val deliveryPreference = serviceTypeHintMapper.fromRawValue(
            serviceHintRawValue,
        )
        /*
         * Convert the DeliveryPreference.REQUIRE_DINE_IN value into DeliveryPreference.PREFER_DELIVERY
         */
        return when (deliveryPreference) {
            // Because of this mapping, a stored basket hint never yields REQUIRE_DINE_IN.
            DeliveryPreference.REQUIRE_DINE_IN -> DeliveryPreference.PREFER_DELIVERY
            else -> deliveryPreference
        }
    }

    private fun isSameRestaurantInBasket(): Boolean {
        // Case-insensitive, so stored names differing only in case still match.
        return basketCache.metaData.restaurantSeoName.equals(
            other = restaurantSeoName,
            ignoreCase = true,
        )
    }

    /**
     * Dine-in launches require dine-in. When the basket belongs to this restaurant its service hint
     * is used; otherwise [serviceTypeFromSerp] is mapped, falling back to
     * [DeliveryPreference.PREFER_DELIVERY].
     */
    fun resolveServiceType(): DeliveryPreference {
        // Order matters: a dine-in launch overrides any basket hint, and the basket hint overrides
        // the SERP type.
        return when {
            isDineInLaunch -> DeliveryPreference.REQUIRE_DINE_IN
            isSameRestaurantInBasket() -> resolveHintedServiceType()
            else -> {
                // Falls back to PREFER_DELIVERY when no SERP type was given.
                serviceTypeFromSerp?.let { fulfilmentType: FulfilmentType ->
                    serviceTypeHintMapper.toServiceTypeHint(fulfilmentType)
                } ?: DeliveryPreference.PREFER_DELIVERY
            }
        }
    }
}
