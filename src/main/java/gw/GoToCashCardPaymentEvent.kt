/*
 * Data event pairing an order id with display customer details; events with equal fields compare
 * equal.
 */
package gw

import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

data class GoToCashCardPaymentEvent(
    val orderId: String,
    val displayCustomerDetails: DisplayCustomerDetails,
) : CustomerDetailsEvent()
