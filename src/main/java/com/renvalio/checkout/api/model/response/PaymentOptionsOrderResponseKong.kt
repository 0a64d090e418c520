/*
 * The nested types decode the order's payment options. Most amounts default to 0.0 when absent.
 * charges and deductions stay null when missing, unlike paymentTypes and basketItems, which
 * default to empty lists.
 */
package com.renvalio.checkout.api.model.response

import app.checkout.model2.PaymentBasketItemType
import kotlinx.serialization.Serializable

/**
 * The payment options of a placed order, with the order's basket lines, charges and deductions.
 * Amounts are in minor units.
 */
@Serializable
data class PaymentOptionsOrderResponseKong(
    val paymentTypes: List<PaymentTypeCharge> = emptyList(),
    val charges: List<Charge>? = null,
    val deductions: List<Deduction>? = null,
    val basketItems: List<BasketItem> = emptyList(),
    val total: Double = 0.0
) {

    @Serializable
    data class PaymentTypeCharge(
        val type: String,
        val fee: Double = 0.0,
        val explanationLabelKey: String = ""
    )

    @Serializable
    data class Charge(
        val type: String,
        val amount: Double = 0.0,
        val label: String = ""
    )

    /**
     * amount, paymentTypes and errors are all nullable, so a deduction may carry only its type.
     */
    @Serializable
    data class Deduction(
        val type: String,
        val amount: Double? = null,
        val paymentTypes: PaymentTypes? = null,
        val errors: List<String>? = null
    )

    /**
     * The type names nested under a deduction's paymentTypes object; empty when absent.
     */
    @Serializable
    data class PaymentTypes(val types: List<String> = emptyList())

    /**
     * subItems is null when the line lists none, not an empty list.
     */
    @Serializable
    data class BasketItem(
        val type: PaymentBasketItemType,
        val amount: Double = 0.0,
        val subItems: List<SubItem>? = null
    )

    /**
     * name is required; amount and label default to 0.0 and the empty string.
     */
    @Serializable
    data class SubItem(
        val name: String,
        val amount: Double = 0.0,
        val label: String = ""
    )
}
