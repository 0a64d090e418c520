package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * A GeoJSON FeatureCollection; an address id answers with one feature.
 */
@Serializable
data class ApiAddressDetailsResponse(
    val type: String,
    val features: List<ApiAddressDetailsFeature>
)
