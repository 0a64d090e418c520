/*
 * Wraps one String in an inline class that serializes as a plain JSON string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiFilterName(
    public val value: String,
)
