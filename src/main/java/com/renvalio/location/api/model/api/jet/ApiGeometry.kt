package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * A GeoJSON point: coordinates are longitude, then latitude.
 */
@Serializable
data class ApiGeometry(
    val type: String,
    val coordinates: List<Double>
)
