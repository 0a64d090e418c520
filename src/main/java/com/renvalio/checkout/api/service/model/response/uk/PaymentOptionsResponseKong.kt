/*
 * Serializable wrapper for the AvailablePaymentTypes list; a missing key decodes to an empty list.
 */
package com.renvalio.checkout.api.service.model.response.uk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentOptionsResponseKong(
    @SerialName("AvailablePaymentTypes")
    val availablePaymentTypes: List<AvailablePaymentType> = emptyList()
)
