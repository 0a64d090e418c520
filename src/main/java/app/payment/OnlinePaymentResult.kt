/*
 * Outcomes of an online payment redirect, with Idle as the state before any redirect arrives.
 */
package app.payment

sealed class OnlinePaymentResult {
    object Cancelled : OnlinePaymentResult()
    object Idle : OnlinePaymentResult()
    object SuccessNoOrderId : OnlinePaymentResult()
    data class Success(val orderId: String) : OnlinePaymentResult()
    object Failed : OnlinePaymentResult()
}
