/*
 * Event carrying an order id, customer details and a Braintree client token as a plain string.
 */
package gw

import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

data class GoToPayPalPaymentEvent(
    val orderId: String,
    val displayCustomerDetails: DisplayCustomerDetails,
    val braintreeClientToken: String
) : CustomerDetailsEvent()
