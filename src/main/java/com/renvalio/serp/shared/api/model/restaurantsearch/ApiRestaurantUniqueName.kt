/*
 * Wraps a restaurant's unique name string in a value class that serializes as the bare string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ApiRestaurantUniqueName(
    val value: String,
)
