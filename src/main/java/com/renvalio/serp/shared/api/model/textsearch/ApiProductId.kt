/*
 * Wraps a product id string; kotlinx.serialization encodes it as the bare string.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiProductId(val value: String)
