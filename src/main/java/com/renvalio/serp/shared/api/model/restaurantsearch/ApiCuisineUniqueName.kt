/*
 * Wraps the cuisine unique name as its own type, so the compiler rejects it where an
 * ApiCuisineName is expected; it serializes as a plain string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiCuisineUniqueName(val value: String)
