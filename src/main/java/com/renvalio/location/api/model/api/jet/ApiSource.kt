/*
 * Pairs two ids; unlike ApiProperties, both are non-null strings when decoding.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
data class ApiSource(
    val systemId: String,
    val externalId: String
)
