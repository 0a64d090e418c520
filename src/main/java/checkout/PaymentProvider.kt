package checkout

import checkout.mapping.PaymentMethodType

/**
 * The wallet payments the checkout hands to a provider's own flow, by the payment type value the
 * checkout's payment options carry.
 */
enum class PaymentProvider(val value: String) {
    GOOGLE_PAY(PaymentMethodType.GOOGLE_PAY.value),
    PAY_PAL_BRAINTREE(PaymentMethodType.PAYPAL_BRAINTREE.value)
}
