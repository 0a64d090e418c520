/*
 * A query type that Gson reads from JSON and that can be passed between Android components as a
 * Parcelable. Equality and hashing use all three fields, and toString returns only the display
 * name.
 */
package com.renvalio.helpcentre.model.articles

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class HelpQueryType (
        @SerializedName("id")
        val id: String?,
        @SerializedName("displayName")
        val displayName: String,
        @SerializedName("selected")
        val selected: Boolean): Parcelable {
    override fun toString(): String {
        return displayName
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is HelpQueryType) return false

        val that = o
        // Checks the fields in order: ids must match, with two nulls counting as equal; then
        // displayName; then selected.
        return if (if (id != null) id != that.id else that.id != null) false else if (displayName != that.displayName) false else selected == that.selected

    }

    override fun hashCode(): Int {
        // For a null id, displayName "A" and selected true, the hash is 31*0+65=65, then
        // 31*65+1=2016.
        var result = id?.hashCode() ?: 0
        result = 31 * result + displayName.hashCode()
        result = 31 * result + if (selected) 1 else 0
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order (id, displayName, selected) must match the read order in
        // createFromParcel.
        out.writeString(id)
        out.writeString(displayName)
        out.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HelpQueryType> = object : Parcelable.Creator<HelpQueryType> {
            override fun createFromParcel(`in`: Parcel): HelpQueryType {
                // The !! throws if the parcel holds a null display name.
                return HelpQueryType(`in`.readString(),
                        `in`.readString()!!, `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<HelpQueryType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
