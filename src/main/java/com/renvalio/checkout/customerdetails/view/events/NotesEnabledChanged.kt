package com.renvalio.checkout.customerdetails.view.events

/**
 * The notes section was switched on or off.
 */
data class NotesEnabledChanged(
    val enabled: Boolean
) : CustomerDetailsEvent()
