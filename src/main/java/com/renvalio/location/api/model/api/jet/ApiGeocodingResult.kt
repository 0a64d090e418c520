package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * The geocoder's best guess, a GeoJSON Feature.
 */
@Serializable
data class ApiGeocodingResult(
    val type: String,
    val geometry: ApiGeometry,
    val properties: ApiProperties
)
