/*
 * Signals that Braintree configuration loaded; the configuration itself stays private.
 */
package paypal

import com.braintreepayments.api.Configuration

data class PaymentConfigured(
    private val configuration: Configuration
) : MessageHolder(message = "Payment configured")
