/*
 * Wraps deal description text, which serializes as the bare string rather than an object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class ApiDealDescription(val value: String)
