package com.renvalio.checkout.customerdetails.view.events

/**
 * The online payment page reported a failed payment.
 */
object OnlinePaymentFailed : CustomerDetailsEvent()
