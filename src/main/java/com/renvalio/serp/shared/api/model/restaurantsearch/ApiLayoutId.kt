/*
 * Gives the id field of ApiLayout its own type while serializing it as a bare string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiLayoutId(val value: String)
