package app.search.model

import java.io.Serializable

/**
 * A searched position; part of the Serializable SearchQuery, so it is Serializable too.
 */
data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
) : Serializable
