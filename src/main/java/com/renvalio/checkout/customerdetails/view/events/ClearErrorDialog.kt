package com.renvalio.checkout.customerdetails.view.events

/**
 * The error dialog was dismissed and its state is cleared.
 */
object ClearErrorDialog : CustomerDetailsEvent()
