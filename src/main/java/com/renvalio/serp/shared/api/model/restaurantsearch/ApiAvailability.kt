/*
 * Serializable pair of delivery and collection statuses; a status missing from the constructor
 * call or the decoded input becomes closed, pre-orderable, not temporarily offline, with no next
 * availability.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiAvailability(
    val delivery: ApiStatus = ApiStatus(
        isOpen = false,
        canPreOrder = true,
        isTemporarilyOffline = false,
        nextAvailability = null
    ),
    val collection: ApiStatus = ApiStatus(
        isOpen = false,
        canPreOrder = true,
        isTemporarilyOffline = false,
        nextAvailability = null
    )
)
