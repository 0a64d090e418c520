/*
 * Result types a cancel-payment request can report back to the screen.
 */
package app.payment

sealed class CancelPaymentResult {
    data class CancelPaymentError(val resId: Int) : CancelPaymentResult()
    object PaymentCancelNotFound : CancelPaymentResult()
    object CancelPaymentSuccess : CancelPaymentResult()
}
