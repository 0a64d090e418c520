package checkouttypes

import errors.CheckoutError

/**
 * Why the payment options of a basket or order could not be used: the request failed, or the
 * server answered with errors (the options it returned are kept).
 */
sealed class PaymentOptionsError {

    data class RequestFailed(val error: CheckoutError) : PaymentOptionsError()

    data class WithErrors(
        val paymentOptions: List<Any>,
        val savedPaymentOptions: List<Any>,
        val errors: List<String>
    ) : PaymentOptionsError() {
        constructor(paymentOptions: List<Any>, errors: List<String>) : this(paymentOptions, emptyList(), errors)
    }
}
