package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer placed the order and pays for it.
 */
object OrderAndPay : CustomerDetailsEvent()
