/*
 * Maps a Braintree nonce to PaymentApproved: PayPal nonces carry the payer email and id, and any
 * other nonce type gets empty strings for both.
 */
package paypal

import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PaymentMethodNonce

fun toPaymentResult(item: PaymentMethodNonce): MessageHolder {
    return when (item) {
        is PayPalAccountNonce -> PaymentApproved(
            nonce = item.string,
            payerEmail = item.email,
            payerId = item.payerId
        )
        else -> PaymentApproved(
            nonce = item.string,
            payerEmail = "",
            payerId = ""
        )
    }
}
