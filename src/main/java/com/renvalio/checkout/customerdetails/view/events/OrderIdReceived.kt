package com.renvalio.checkout.customerdetails.view.events

/**
 * The online payment finished and placed the order with this id.
 */
data class OrderIdReceived(
    val orderId: String
) : CustomerDetailsEvent()
