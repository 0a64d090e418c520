package paymentmethods

import com.renvalio.checkout.customerdetails.model.DisplayPaymentMethod

/**
 * Placeholder payment methods, shown under a shimmer while the real ones load.
 */
class PaymentMethodsBuilder {

    fun build(): List<Map<String, DisplayPaymentMethod>> = listOf(
        mapOf(
            "Card" to DisplayPaymentMethod("creditcard", ""),
            "Cash" to DisplayPaymentMethod("cash", "")
        )
    )
}
