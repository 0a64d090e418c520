/*
 * Wraps a Double so it keeps its own type but serializes as a plain number.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiLatitude(val value: Double)
