package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer pressed the button that goes on to place the order.
 */
object ContinueClicked : CustomerDetailsEvent()
