/*
 * One GeoJSON feature of an address-details answer: its point and properties.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
data class ApiAddressDetailsFeature(
    val type: String,
    val geometry: ApiGeometry,
    val properties: ApiProperties
)
