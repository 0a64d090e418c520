/*
 * Describes one dish variation, with ids, names, price, type, images, tracking, nutrition,
 * optional product information, basket quantity and labels, and serialises it into a Parcel.
 * writeToParcel emits the fields in a fixed order, using 1/0 ints for booleans and for the
 * presence of initialProductInformation, and a size prefix before each list. The creator consumes
 * the stream in that same order and rebuilds the nested objects through their CREATORs. Adding a
 * field means inserting the write and the read at the same position in both methods.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels

data class DisplayDishItem(
    val itemId: String,
    val variationId: String,
    val itemName: String,
    val variationName: String,
    val category: String,
    val price: Double,
    val type: DishType,
    val isOffline: Boolean,
    val images: List<ImageSource>,
    val restaurantId: String,
    val tracking: DishTracking,
    val isMaxHeight: Boolean,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val isComplex: Boolean,
    val basketQuantity: Int,
    val labels: List<Labels.Type>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(variationId)
        dest.writeString(itemName)
        dest.writeString(variationName)
        dest.writeString(category)
        dest.writeDouble(price)
        // The type goes through writeParcelable, which also records its class name, whereas the
        // images, tracking and nutrition objects are written inline and must be read back with
        // their own specific creators.
        dest.writeParcelable(type, flags)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // value as true.
        dest.writeInt(if (isOffline) 1 else 0)
        dest.writeInt(images.size)
        images.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(restaurantId)
        tracking.writeToParcel(dest, flags)
        dest.writeInt(if (isMaxHeight) 1 else 0)
        caloriesAndServings.writeToParcel(dest, flags)
        // This int is a presence flag: 0 means nothing else is written for this field, and 1 means
        // the product information follows immediately.
        if (initialProductInformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            initialProductInformation.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isComplex) 1 else 0)
        dest.writeInt(basketQuantity)
        dest.writeInt(labels.size)
        // Each label is written with writeParcelable, so it carries its class name and must be
        // read with readParcelable and a class loader rather than with a creator.
        labels.forEach { dest.writeParcelable(it, flags) }
    }

    class DisplayDishItemCreator : Parcelable.Creator<DisplayDishItem> {
        override fun createFromParcel(source: Parcel): DisplayDishItem {
            val itemId = source.readString()!!
            val variationId = source.readString()!!
            val itemName = source.readString()!!
            val variationName = source.readString()!!
            val category = source.readString()!!
            val price = source.readDouble()
            // The class loader of DisplayDishItem is passed so the unparcelled DishType class can
            // be resolved; the !! throws if a null was stored.
            val type = source.readParcelable<DishType>(DisplayDishItem::class.java.classLoader)!!
            val isOffline = source.readInt() != 0
            val imageSize = source.readInt()
            val images = ArrayList<ImageSource>(imageSize)
            // With imageSize 2, two ImageSource records are read back to back, and the next value
            // read is the restaurantId string.
            for (i in 0 until imageSize) {
                images.add(ImageSource.CREATOR.createFromParcel(source))
            }
            val restaurantId = source.readString()!!
            val tracking = DishTracking.CREATOR.createFromParcel(source)
            val isMaxHeight = source.readInt() != 0
            val caloriesAndServings = DisplayCaloriesAndServings.CREATOR.createFromParcel(source)
            val hasInitialProductInformation = source.readInt() != 0
            val initialProductInformation = if (hasInitialProductInformation) {
                InitialProductInformation.CREATOR.createFromParcel(source)
            } else {
                null
            }
            val isComplex = source.readInt() != 0
            val basketQuantity = source.readInt()
            val labelsSize = source.readInt()
            val labels = ArrayList<Labels.Type>(labelsSize)
            for (i in 0 until labelsSize) {
                // readParcelable returns a nullable generic whose element type is inferred from
                // the labels list, and the !! rejects null entries.
                labels.add(source.readParcelable(DisplayDishItem::class.java.classLoader)!!)
            }
            return DisplayDishItem(
                itemId = itemId,
                variationId = variationId,
                itemName = itemName,
                variationName = variationName,
                category = category,
                price = price,
                type = type,
                isOffline = isOffline,
                images = images,
                restaurantId = restaurantId,
                tracking = tracking,
                isMaxHeight = isMaxHeight,
                caloriesAndServings = caloriesAndServings,
                initialProductInformation = initialProductInformation,
                isComplex = isComplex,
                basketQuantity = basketQuantity,
                labels = labels
            )
        }

        override fun newArray(size: Int): Array<DisplayDishItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayDishItem> = DisplayDishItemCreator()
    }
}
