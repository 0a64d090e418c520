package com.renvalio.checkout.customerdetails.view.events

/**
 * The dialog about a note the restaurant does not accept was dismissed; the notes are cleared.
 */
object ClearNoteNotAccepted : CustomerDetailsEvent()
