/*
 * Wraps one Double, which serializes as a bare number, not an object.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class ApiRestaurantDriveDistanceMeters(public val value: Double)
