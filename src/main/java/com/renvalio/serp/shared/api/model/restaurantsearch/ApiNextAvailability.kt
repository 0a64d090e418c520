/*
 * Serializable wrapper whose from time may be absent, decoding to null.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiNextAvailability(
    val from: ApiNextAvailabilityTimeLocal? = null,
)
