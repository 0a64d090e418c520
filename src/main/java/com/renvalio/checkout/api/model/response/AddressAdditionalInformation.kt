/*
 * Optional extra address details: entrance, floor, door and company name, each null when absent.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class AddressAdditionalInformation(
    val entrance: String? = null,
    val floor: String? = null,
    val door: String? = null,
    val companyName: String? = null
)
