/*
 * Serializable address model in which every field may be null, including the list of address
 * lines.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val lines: List<String>?,

    val locality: String?,

    val administrativeArea: String?,

    val postalCode: String?
)
