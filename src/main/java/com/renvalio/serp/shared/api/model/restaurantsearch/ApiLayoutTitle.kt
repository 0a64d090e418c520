/*
 * Wraps a layout title string, which kotlinx serialization encodes as the bare string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiLayoutTitle(public val value: String)
