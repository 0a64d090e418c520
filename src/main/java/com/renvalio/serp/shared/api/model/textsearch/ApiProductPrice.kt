/*
 * Wraps a product price as an Int, encoded as a bare number.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class ApiProductPrice(val value: Int)
