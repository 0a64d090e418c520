/*
 * The nested classes decode the partner payment types. Optional fields fall back to their defaults
 * when missing, so only id, type and state must be present, plus a fee's amount and a choice
 * item's id and name.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * The payment types a partner offers for this checkout, each with its state ("available" or not).
 */
@Serializable
data class PaymentOptionPartnersResponse(
    val availablePaymentTypes: List<AvailablePaymentType> = emptyList()
) {

    /**
     * isEnabled defaults to true, unlike the other flags, so a type that omits it counts as
     * enabled.
     */
    @Serializable
    data class AvailablePaymentType(
        val id: String,
        val type: String,
        val state: String,
        val title: String? = null,
        val logoUrl: String? = null,
        val isDefault: Boolean = false,
        val isEnabled: Boolean = true,
        val isRecommended: Boolean = false,
        val displayOrder: Int? = null,
        val fee: Fee? = null,
        val choice: Choice? = null,
        val features: List<String>? = null,
        val additionalPayPalData: AdditionalPayPalData? = null
    )

    /** amount is in minor units. */
    @Serializable
    data class Fee(
        val amount: Int,
        val type: String? = null,
        val description: String? = null
    )

    /**
     * A choice among named items; items becomes an empty list when absent.
     */
    @Serializable
    data class Choice(
        val title: String? = null,
        val description: String? = null,
        val items: List<ChoiceItem> = emptyList()
    )

    @Serializable
    data class ChoiceItem(
        val id: String,
        val name: String
    )

    /**
     * PayPal account id and token; both are null when not sent.
     */
    @Serializable
    data class AdditionalPayPalData(
        val accountId: String? = null,
        val token: String? = null
    )
}
