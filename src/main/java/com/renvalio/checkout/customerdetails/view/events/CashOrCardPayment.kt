package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer pays by cash or card; the checkout is updated before paying.
 */
object CashOrCardPayment : CustomerDetailsEvent()
