package com.renvalio.menu.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One image of a menu item or category as the menu items file lists it: the image provider
 * ("Cloudinary", "Cloudinaryv2") and its address.
 */
data class ImageSource(
    @SerializedName("Provider") val provider: String,
    @SerializedName("Url") val url: String,
) : Parcelable {

    /** The image service that serves url, e.g. "Cloudinaryv2". */
    val type: String
        get() = provider

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(provider)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSource> = object : Parcelable.Creator<ImageSource> {
            override fun createFromParcel(parcel: Parcel) =
                ImageSource(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<ImageSource?> = arrayOfNulls(size)
        }
    }
}
