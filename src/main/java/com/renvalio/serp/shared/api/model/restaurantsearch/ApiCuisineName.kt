/*
 * Wraps a cuisine name string; as an inline value class, it serializes as the bare string, not an
 * object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiCuisineName(val value: String)
