/*
 * Wraps a restaurant name as an inline class serialized as its bare string.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiRestaurantName(val value: String)
