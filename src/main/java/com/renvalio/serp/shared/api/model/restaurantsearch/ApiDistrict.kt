/*
 * Serializable inline wrapper around a district string, encoded as the bare string value rather
 * than an object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiDistrict(
    val value: String,
)
