/*
 * Approval message carrying the nonce, with payer fields nullable.
 */
package paypal

data class PaymentApproved(
    val nonce: String,
    val payerEmail: String?,
    val payerId: String?
) : MessageHolder(message = "Payment approved")
