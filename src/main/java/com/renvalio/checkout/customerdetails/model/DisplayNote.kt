package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import notes.NoteType
data class DisplayNote(
    val type: NoteType,
    val note: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is stored by its constant name, so renaming a NoteType constant changes what
        // is written.
        out.writeString(type.name)
        out.writeString(note)
    }

    companion object CREATOR : Parcelable.Creator<DisplayNote> {
        override fun createFromParcel(parcel: Parcel): DisplayNote {
            return DisplayNote(
                NoteType.valueOf(parcel.readString()),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DisplayNote?> {
            return arrayOfNulls(size)
        }
    }
}
