/*
 * Serializable inline wrapper that gives a city string its own type, encoded as the bare string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiCity(
    val value: String
)
