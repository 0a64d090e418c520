/*
 * Event pairing a notes field with the new note text to save.
 */
package com.renvalio.checkout.customerdetails.view.events

import gw.CustomerDetailsField

data class SaveNotesCompose (
    val customerDetailsFieldNotes: CustomerDetailsField,
    val noteNew: String
) : CustomerDetailsEvent()
