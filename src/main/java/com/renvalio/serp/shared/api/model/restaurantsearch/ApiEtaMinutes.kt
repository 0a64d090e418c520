/*
 * Wraps a single Int in an inline class; kotlinx.serialization writes it as the bare number.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiEtaMinutes(
    public val value: Int,
)
