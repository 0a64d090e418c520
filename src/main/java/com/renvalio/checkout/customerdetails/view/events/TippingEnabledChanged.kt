package com.renvalio.checkout.customerdetails.view.events

/**
 * The tipping section was switched on or off.
 */
data class TippingEnabledChanged(
    val enabled: Boolean
) : CustomerDetailsEvent()
