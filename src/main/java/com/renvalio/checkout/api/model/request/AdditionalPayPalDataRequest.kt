/*
 * PayPal identifiers sent with a provider authorisation; all three are required.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalPayPalDataRequest(
    val clientMetadataId: String,
    val correlationId: String,
    val paymentId: String
)
