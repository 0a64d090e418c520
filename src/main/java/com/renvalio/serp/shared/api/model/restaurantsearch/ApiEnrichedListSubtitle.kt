/*
 * Wraps a subtitle string that serializes as a bare JSON string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ApiEnrichedListSubtitle(val value: String)
