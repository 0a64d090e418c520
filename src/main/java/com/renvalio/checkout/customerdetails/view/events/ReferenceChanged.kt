package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer typed a payment reference; the text as entered.
 */
data class ReferenceChanged(
    val reference: String
) : CustomerDetailsEvent()
