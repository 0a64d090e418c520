package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A delivery address. The app sends its lines as addressLines with postalCode and area; the
 * checkout reads them back as lines with postcode and details.
 */
@Serializable
data class Address(
    val lines: List<String>? = null,
    val addressLines: List<String>? = null,
    val city: String? = null,
    val area: String? = null,
    val details: String? = null,
    val postcode: String? = null,
    val postalCode: String? = null,
    val additionalInformation: AddressAdditionalInformation? = null
)
