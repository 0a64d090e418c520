/*
 * Models the outcomes of an app version check as a sealed hierarchy: four stateless singletons,
 * plus an Offline case that carries a title, message and image URL. Offline is Parcelable, so it
 * can travel in a Bundle or Intent.
 */
package com.renvalio.appsupport.version.domain.model

import android.os.Parcel
import android.os.Parcelable

sealed class AppUpdateStatus {
    object Checking : AppUpdateStatus()
    object UpToDate : AppUpdateStatus()
    object Unknown : AppUpdateStatus()
    object UpdateRequired : AppUpdateStatus()
    data class Offline(
        val title: String,
        val message: String,
        val imageUrl: String
    ) : AppUpdateStatus(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(message)
            out.writeString(imageUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Offline> = object : Parcelable.Creator<Offline> {
                // Reads the three strings back in the same order writeToParcel wrote them, and the
                // !! assertions throw if a null was read.
                override fun createFromParcel(parcel: Parcel) = Offline(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)

                override fun newArray(size: Int): Array<Offline?> = arrayOfNulls(size)
            }
        }
    }
}
