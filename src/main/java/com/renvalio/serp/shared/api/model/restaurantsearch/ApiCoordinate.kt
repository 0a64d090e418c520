/*
 * Serializable inline wrapper that gives a Double coordinate its own type, encoded as the bare
 * number.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiCoordinate(
    val value: Double
)
