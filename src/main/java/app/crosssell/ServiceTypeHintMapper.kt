/*
 * Turns a raw hint string or an order fulfilment type into a DeliveryPreference. Raw strings fall
 * back to preferring delivery, and each fulfilment type maps to its matching REQUIRE_ preference.
 */
package app.crosssell

import app.menu.domain.DeliveryPreference
import app.order3.FulfilmentType

/**
 * Maps raw hint values and fulfilment types to a [DeliveryPreference].
 */
class ServiceTypeHintMapper {

    fun fromRawValue(serviceTypeHint: String?): DeliveryPreference {
        // Matches rawValue case-insensitively, so "DELIVERY" and "delivery" agree; an unmatched
        // hint gives PREFER_DELIVERY, which no fulfilment type produces.
        return DeliveryPreference.values().firstOrNull { type ->
            type.rawValue.equals(serviceTypeHint, ignoreCase = true)
        } ?: DeliveryPreference.PREFER_DELIVERY
    }

    fun toServiceTypeHint(serviceType: FulfilmentType): DeliveryPreference {
        return when (serviceType) {
            FulfilmentType.DELIVERY -> DeliveryPreference.REQUIRE_DELIVERY
            FulfilmentType.COLLECTION -> DeliveryPreference.REQUIRE_COLLECTION
            FulfilmentType.DINE_IN -> DeliveryPreference.REQUIRE_DINE_IN
        }
    }
}
