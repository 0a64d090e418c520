/*
 * Event holding a notes field and the original note text to restore. Two events are equal only
 * when they hold the same field object and equal text.
 */
package com.renvalio.checkout.customerdetails.view.events

import gw.CustomerDetailsField

class UndoNotesCompose(private val customerDetailsFieldNotes: CustomerDetailsField, private val noteOriginal: String) : CustomerDetailsEvent() {
    fun getCustomerDetailsFieldNotes(): CustomerDetailsField {
        return customerDetailsFieldNotes
    }

    fun getNoteOriginal(): String {
        return noteOriginal
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UndoNotesCompose) return false

        // Identity check, so a different field object with equal content fails here.
        if (customerDetailsFieldNotes !== other.customerDetailsFieldNotes) return false
        if (noteOriginal != other.noteOriginal) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes as field*31 + note. For example, field hash 2 and note "a" (hash
        // 97) give 2*31+97 = 159.
        return customerDetailsFieldNotes.hashCode() * 31 + noteOriginal.hashCode()
    }

    override fun toString(): String {
        return "UndoNotesCompose(" +
            "customerDetailsFieldNotes=$customerDetailsFieldNotes, " +
            "noteOriginal=$noteOriginal" +
            ")"
    }
}
