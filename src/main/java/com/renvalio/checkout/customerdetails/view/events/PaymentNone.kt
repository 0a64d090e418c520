package com.renvalio.checkout.customerdetails.view.events

/**
 * No wallet payment is chosen: a wallet was deselected, or another payment was picked.
 */
object PaymentNone : CustomerDetailsEvent()
