/*
 * Wraps a delivery area string, which serializes as the plain string value.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class ApiDeliveryArea(val value: String)
