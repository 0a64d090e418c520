package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * The address to geocode, one entry per address line (street, city, postcode ...).
 */
@Serializable
data class ApiGeocodingRequest(
    val addressLines: List<String>
)
