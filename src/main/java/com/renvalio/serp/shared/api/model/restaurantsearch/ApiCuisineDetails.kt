/*
 * Holds the same two cuisine strings as ApiCuisine plus an integer count, also serializable.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiCuisineDetails(val name: ApiCuisineName, val uniqueName: ApiCuisineUniqueName, val count: Int)
