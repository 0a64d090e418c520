/*
 * Parcelable pairing of a NoteType with its note text, for Bundles.
 */
package com.renvalio.checkout.ui.customerdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import notes.NoteType

@Parcelize
data class DisplayNote(val type: NoteType, val note: String) : Parcelable
