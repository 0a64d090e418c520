/*
 * Wraps a restaurant count in a value class that serializes as the bare integer.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ApiRestaurantsNumber(val value: Int)
