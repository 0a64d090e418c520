package com.renvalio.checkout.customerdetails.view.events

/**
 * Turns the screen's controls on or off, e.g. back on after a failed request.
 */
data class EnabledStateEvent(
    val isEnabled: Boolean
) : CustomerDetailsEvent()
