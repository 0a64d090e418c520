package checkoutmodel

/**
 * The kind of payment the customer chose on their previous order.
 */
sealed class PreviousSelectedPaymentOption {

    object GooglePay : PreviousSelectedPaymentOption()

    object PayPal : PreviousSelectedPaymentOption()

    object Cash : PreviousSelectedPaymentOption()

    object Card : PreviousSelectedPaymentOption()
}
