/*
 * Single shared message sent when the user cancels the PayPal flow.
 */
package paypal

data object PaymentCancelled : MessageHolder(message = "Payment cancelled")
