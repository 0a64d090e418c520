/*
 * Serializable inline wrapper that gives a canonical name its own type, encoded as the bare
 * string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiCanonicalName(
    val value: String
)
