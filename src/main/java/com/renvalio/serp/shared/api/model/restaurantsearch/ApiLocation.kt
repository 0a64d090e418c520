/*
 * Holds a serializable coordinate list and gets latitude and longitude from fixed positions in it.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Coordinates are ordered as longitude first, then latitude.
 */
@Serializable
public data class ApiLocation(
    public val coordinates: List<ApiCoordinate>,
) {
    /**
     * Reads index 1, so a list with fewer than two entries throws IndexOutOfBoundsException.
     */
    public val latitude: Double
        get() = ApiLatitude(coordinates[1].value).value

    /**
     * Reads index 0, so an empty list throws here.
     */
    public val longitude: Double
        get() = ApiLongitude(coordinates[0].value).value
}
