/*
 * Wraps a product name string, encoded as the bare string when serialized.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiProductName(val value: String)
