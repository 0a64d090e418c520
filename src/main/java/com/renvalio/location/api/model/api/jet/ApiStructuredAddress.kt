/*
 * An address split into named parts. Every part defaults to null, so the JSON may leave out any of
 * them.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
data class ApiStructuredAddress(
    val street: String? = null,
    val streetNumber: String? = null,
    val building: String? = null,
    val city: String? = null,
    val district: String? = null,
    val locality: String? = null,
    val region: String? = null,
    val postcode: String? = null,
    val country: String? = null
)
