package payments

import checkout.mapping.PaymentMethodType

/**
 * The payment integrations the checkout treats on their own, by the payment type value a
 * selection carries.
 */
enum class PaymentIntegration(val value: String) {
    PAY_PAL(PaymentMethodType.PAYPAL.value)
}
