package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer cleared the tip.
 */
object TipReset : CustomerDetailsEvent()
