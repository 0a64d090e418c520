/*
 * Event naming the NoteType of the note to delete.
 */
package com.renvalio.checkout.customerdetails.view.events

import notes.NoteType

data class DeleteNoteCompose (
    val noteType: NoteType
) : CustomerDetailsEvent()
