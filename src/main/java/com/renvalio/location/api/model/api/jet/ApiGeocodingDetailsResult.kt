package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * Every candidate the geocoder found, best first, as a GeoJSON FeatureCollection.
 */
@Serializable
data class ApiGeocodingDetailsResult(
    val type: String,
    val features: List<ApiGeocodingResult>
)
