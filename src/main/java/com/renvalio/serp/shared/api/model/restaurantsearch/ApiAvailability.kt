package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * A mode missing from the payload decodes as closed but still accepting orders, with no next
 * availability.
 */
@Serializable
internal data class ApiAvailability(
    val delivery: ApiStatus = ApiStatus(
        isOpen = false,
        isCurrentlyDelivering = false,
        isCurrentlyAcceptingOrders = true,
        nextAvailability = null
    ),
    val collection: ApiStatus = ApiStatus(
        isOpen = false,
        isCurrentlyDelivering = false,
        isCurrentlyAcceptingOrders = true,
        nextAvailability = null
    )
)
