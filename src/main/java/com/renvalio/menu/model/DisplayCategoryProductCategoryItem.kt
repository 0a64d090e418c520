/*
 * Menu item value holding a product's id, name, price, basket quantity, basket product ids and
 * sort order, with Parcelable written by hand. writeToParcel and the private ParcelCreator must
 * handle the fields in the same order.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import menudisplay.MenuItemBase

@SuppressLint("ParcelCreator")
data class DisplayCategoryProductCategoryItem(override val id: String = "",
                                              val name: String = "",
                                              val price: Double = 0.0,
                                              val basketQuantity: Int = 0,
                                              override val basketProductIds: List<String> = emptyList(),
                                              val sortOrder: Int = 0) : MenuItemBase(), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order. createFromParcel reads them back by position, so
     * adding or reordering a field means changing both sides together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
            writeDouble(price)
            writeInt(basketQuantity)
            writeStringList(basketProductIds)
            writeInt(sortOrder)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayCategoryProductCategoryItem> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<DisplayCategoryProductCategoryItem> {
            // Each !! throws if a string or the list comes back null. All constructor fields are
            // non-null, so a parcel produced by writeToParcel yields non-null values.
            override fun createFromParcel(parcel: Parcel): DisplayCategoryProductCategoryItem =
                DisplayCategoryProductCategoryItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.createStringArrayList()!!,
                    parcel.readInt()
                )

            override fun newArray(size: Int): Array<DisplayCategoryProductCategoryItem?> =
                arrayOfNulls(size)
        }
    }
}
