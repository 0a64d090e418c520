/*
 * Models a cuisine as two separately typed strings, its name and unique name, readable and
 * writable through kotlinx serialization.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiCuisine(val name: ApiCuisineName, val uniqueName: ApiCuisineUniqueName)
