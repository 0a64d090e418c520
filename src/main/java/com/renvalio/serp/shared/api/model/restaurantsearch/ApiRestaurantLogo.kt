/*
 * Wraps one string, which serializes as a bare string, not an object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class ApiRestaurantLogo(public val value: String)
