/*
 * Wraps a Throwable as a message and counts Braintree configuration, argument and response errors
 * as invalid input.
 */
package paypal

import com.braintreepayments.api.ConfigurationException
import com.braintreepayments.api.ErrorWithResponse
import com.braintreepayments.api.InvalidArgumentException

data class PaymentError(val exception: Throwable) :
    MessageHolder("Payment error ${exception.message}") {
    init {
        // Overrides the prefixed constructor text, leaving the bare exception message or an empty
        // string.
        message = exception.message ?: ""
    }

    fun isInvalidInputError(): Boolean =
        exception is ConfigurationException ||
                exception is InvalidArgumentException ||
                exception is ErrorWithResponse
}
