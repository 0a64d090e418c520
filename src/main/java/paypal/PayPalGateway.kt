/*
 * Contract for a PayPal checkout: build a request, start checkout with a client token and a
 * listener, then run the PayPal flow. The Braintree implementation needs startCheckout before the
 * other calls.
 */
package paypal

interface PayPalGateway {

    fun createRequest(
        paymentAmount: Double,
        address: PayPalAddress,
        lineItems: List<LineItem>,
        currencyCode: String,
        localeCode: String,
        merchantId: String
    ): PayPalCheckoutBuilder

    fun collectDeviceData(block: (String) -> Unit)

    fun startCheckout(clientToken: String, listener: (MessageHolder) -> Unit, useOldCheckout: Boolean)

    fun startPayPalFlow(request: PayPalCheckoutBuilder)
}
