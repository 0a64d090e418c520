package com.renvalio.checkout.customerdetails.view.events

/**
 * The session is gone and the customer is sent to log in.
 */
object NavigateToLogin : CustomerDetailsEvent()
