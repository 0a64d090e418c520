/*
 * Gives postal code strings their own type, serialized as the plain string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiPostalCode(val value: String)
