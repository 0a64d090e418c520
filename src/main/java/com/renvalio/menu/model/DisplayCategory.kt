/*
 * Holds a menu category for display and parcels it by hand, so writeToParcel and CREATOR must
 * agree on field order and types. Reading is lenient: it turns null strings into empty ones, null
 * lists into empty lists and a missing offer message into None, while description stays nullable.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.menu.network.model.ImageSource

/**
 * A menu category as the category list shows it. items holds the ids of its items, offline ones
 * last. CREATOR is written by hand because ViewItems reads a category through it.
 */
data class DisplayCategory(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    val previewOfItems: String,
    val hasBogof: Boolean,
    val hasBogohp: Boolean,
    val basketQuantity: Int,
    val items: List<String>,
    val description: String?,
    val offerMessage: DisplayCategoryOfferMessage,
    val images: List<ImageSource>,
) : Parcelable {

    /**
     * The same list as images, under another name.
     */
    val imageSources: List<ImageSource>
        get() = images

    /**
     * No file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The read order in createFromParcel mirrors this.
        dest.writeString(id)
        dest.writeString(name)
        // Booleans travel as ints, 1 or 0, and the reader takes any non-zero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(previewOfItems)
        dest.writeInt(if (hasBogof) 1 else 0)
        dest.writeInt(if (hasBogohp) 1 else 0)
        dest.writeInt(basketQuantity)
        dest.writeStringList(items)
        dest.writeString(description)
        // writeParcelable records the concrete class, so the reader passes a class loader that can
        // load the DisplayCategoryOfferMessage subclasses.
        dest.writeParcelable(offerMessage, flags)
        // A typed list carries no class names, so the reader must name ImageSource.CREATOR.
        dest.writeTypedList(images)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayCategory> = object : Parcelable.Creator<DisplayCategory> {
            override fun createFromParcel(parcel: Parcel) = DisplayCategory(
                id = parcel.readString().orEmpty(),
                name = parcel.readString().orEmpty(),
                isSelected = parcel.readInt() != 0,
                previewOfItems = parcel.readString().orEmpty(),
                hasBogof = parcel.readInt() != 0,
                hasBogohp = parcel.readInt() != 0,
                basketQuantity = parcel.readInt(),
                items = parcel.createStringArrayList().orEmpty(),
                description = parcel.readString(),
                offerMessage = parcel.readParcelable(DisplayCategoryOfferMessage::class.java.classLoader)
                    ?: DisplayCategoryOfferMessage.None,
                images = parcel.createTypedArrayList(ImageSource.CREATOR).orEmpty(),
            )

            override fun newArray(size: Int): Array<DisplayCategory?> = arrayOfNulls(size)
        }
    }
}
