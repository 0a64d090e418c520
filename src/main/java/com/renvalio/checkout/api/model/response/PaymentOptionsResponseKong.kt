package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * The payment types a restaurant takes for a service type (paymentcapabilities).
 */
@Serializable
data class PaymentOptionsResponseKong(
    val availablePaymentTypes: List<AvailablePaymentType> = emptyList()
) {

    @Serializable
    data class AvailablePaymentType(
        val type: String,
        val descriptionKey: String = "",
        val brtIntegrationEnabled: Boolean = false
    )
}
