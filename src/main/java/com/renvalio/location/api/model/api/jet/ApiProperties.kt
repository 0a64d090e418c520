/*
 * Holds the address properties decoded with kotlinx.serialization; every field is nullable, so an
 * explicit JSON null decodes without error.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
data class ApiProperties(
    val address: List<String>?,
    val countryCode: String?,
    val formattedAddress: String?,
    val source: ApiSource?,
    val structuredAddress: ApiStructuredAddress?,
    val accuracyScore: Int?,
    val geocodingProvider: String?,
    val matchScore: Int?
)
