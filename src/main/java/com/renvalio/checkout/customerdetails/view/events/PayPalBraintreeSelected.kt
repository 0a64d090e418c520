package com.renvalio.checkout.customerdetails.view.events

/**
 * PayPal (through its SDK) was chosen as the payment.
 */
object PayPalBraintreeSelected : CustomerDetailsEvent()
