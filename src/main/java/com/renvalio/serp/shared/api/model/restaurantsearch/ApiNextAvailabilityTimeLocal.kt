/*
 * Wraps a local-time string in its own type, serialized as the bare string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ApiNextAvailabilityTimeLocal(val value: String)
