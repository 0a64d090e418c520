/*
 * Wraps one String in an inline class, serialized as a plain JSON string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiFilterUniqueName(
    public val value: String,
)
