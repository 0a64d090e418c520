package com.renvalio.checkout.customerdetails.view.events

/**
 * The screen has acted on the last navigation event.
 */
object NavigationHandled : CustomerDetailsEvent()
