package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer cancelled the online payment page.
 */
object OnlinePaymentCancelled : CustomerDetailsEvent()
