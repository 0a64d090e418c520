/*
 * Wraps a longitude Double, which kotlinx serialization encodes as the plain number.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiLongitude(
    public val value: Double,
)
