/*
 * Serializable restaurant address; location defaults to null, so input without it still decodes.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiRestaurantAddress(
    public val city: ApiCity,
    public val firstLine: ApiFirstLine,
    public val postalCode: ApiPostalCode,
    public val location: ApiLocation? = null,
)
