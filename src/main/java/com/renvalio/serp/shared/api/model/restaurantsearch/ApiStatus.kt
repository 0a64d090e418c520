/*
 * Carries a restaurant's open, pre-order and temporarily-offline flags; the next-availability and
 * ETA fields default to null, so decoded JSON may omit them.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiStatus(
    val isOpen: Boolean,
    val canPreOrder: Boolean,
    val isTemporarilyOffline: Boolean,
    val nextAvailability: ApiNextAvailability? = null,
    val etaMinutes: ApiDeliveryCollectionEtaMinutes? = null,
)
