/*
 * Optional extras for one payment method of a pay request; every field defaults to null.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalData(
    val paymentChoiceId: String? = null,
    val addCardToDevice: Boolean? = null,
    val payPalClientMetadataId: String? = null,
    val lanraLiaReference: String? = null,
    val voucher: String? = null
)
