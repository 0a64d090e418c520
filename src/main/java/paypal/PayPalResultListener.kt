/*
 * Turns Braintree configuration and PayPal tokenization callbacks into MessageHolder values for a
 * single client callback. Configuration gives PaymentConfigured or PaymentError. A nonce is mapped
 * to PaymentApproved. A user cancel becomes PaymentCancelled, and any other failure becomes
 * PaymentError.
 */
package paypal

import com.braintreepayments.api.Configuration
import com.braintreepayments.api.ConfigurationCallback
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.UserCanceledException
import result.Result2 as Outcome
import result.failure
import result.success

class PayPalResultListener(private var clientListener: (MessageHolder) -> Unit) : ConfigurationCallback, PayPalListener {
    override fun onResult(configuration: Configuration?, error: Exception?) {
        // Configuration takes precedence, and with neither argument set nothing is delivered.
        when {
            configuration != null -> clientListener.invoke(PaymentConfigured(configuration))
            error != null -> clientListener.invoke(PaymentError(error))
            else -> Unit
        }
    }

    // Any failure while mapping the nonce is reported as a payment error.
    override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
        val result = try {
            success(toPaymentResult(payPalAccountNonce))
        } catch (e: Throwable) {
            failure(e)
        }
        // Both branches produce a MessageHolder, so the callback receives exactly one message per
        // success.
        clientListener.invoke(
            when (result) {
                is Outcome.Failure -> PaymentError(result.error)
                is Outcome.Success -> result.value
            }
        )
    }

    override fun onPayPalFailure(error: Exception) {
        // Only UserCanceledException counts as a cancellation; every other exception becomes a
        // PaymentError.
        when (error) {
            is UserCanceledException -> clientListener.invoke(PaymentCancelled)
            else -> clientListener.invoke(PaymentError(error))
        }
    }
}
