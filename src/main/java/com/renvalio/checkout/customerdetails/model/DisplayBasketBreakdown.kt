/*
 * Holds the basket totals, adjustments and lines for display, and moves them between Android
 * components through hand-written Parcelable code. writeToParcel writes every field as a
 * primitive, a string or one of two parcelable lists. CREATOR.createFromParcel reads them back in
 * exactly the same order and with the same types, so adding, removing or reordering a field means
 * changing both methods together. Booleans travel as the ints 1 and 0.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

/**
 * How the basket total is paid, in currency units: the total, the part still due, and the parts
 * covered by card, voucher, account credit and the wallet (with the wallet's balance limit).
 */
data class DisplayBasketBreakdown(
    val total: Double = 0.0,
    val amountDue: Double = 0.0,
    val cardAmount: Double = 0.0,
    val voucherAmount: Double = 0.0,
    val accountCreditAmount: Double = 0.0,
    val lanraLiaAmount: Double = 0.0,
    val lanraLiaBalanceLimit: Double = 0.0,
    val adjustmentBaskets: List<AdjustmentBasket> = emptyList(),
    val deliveryFee: Double = 0.0,
    val basketDiscount: Double = 0.0,
    val percentOffValue: Double = 0.0,
    val categoriesOffer: Double = 0.0,
    val totalValue: Double = 0.0,
    val remainingAmount: Double = 0.0,
    val payableAmount: Double = 0.0,
    val basketId: String = "",
    val conversationId: String? = null,
    val deliveryAddress: String = "",
    val basketItems: List<DisplayBasketItem> = emptyList(),
    val itemsCount: Int = 0,
    val cartTotalWithTipping: Double = 0.0,
    val isDeliveryFeeChanged: Boolean = false
) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor, so no content flags apply.
     */
    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(total)
        parcel.writeDouble(amountDue)
        parcel.writeDouble(cardAmount)
        parcel.writeDouble(voucherAmount)
        parcel.writeDouble(accountCreditAmount)
        parcel.writeDouble(lanraLiaAmount)
        parcel.writeDouble(lanraLiaBalanceLimit)
        // Each AdjustmentBasket is written through its own Parcelable code, and the list is read
        // back at this same position with readParcelableList.
        parcel.writeParcelableList(adjustmentBaskets, flags)
        parcel.writeDouble(deliveryFee)
        parcel.writeDouble(basketDiscount)
        parcel.writeDouble(percentOffValue)
        parcel.writeDouble(categoriesOffer)
        parcel.writeDouble(totalValue)
        parcel.writeDouble(remainingAmount)
        parcel.writeDouble(payableAmount)
        // basketId and deliveryAddress are non-null here, and the reader still guards them with
        // orEmpty; a null conversationId stays null after the round trip.
        parcel.writeString(basketId)
        parcel.writeString(conversationId)
        parcel.writeString(deliveryAddress)
        parcel.writeParcelableList(basketItems, flags)
        parcel.writeInt(itemsCount)
        parcel.writeDouble(cartTotalWithTipping)
        // The boolean is stored as an int: true writes 1, and the reader treats any non-zero value
        // as true.
        parcel.writeInt(if (isDeliveryFeeChanged) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DisplayBasketBreakdown> {
        /**
         * Each read mirrors the write above in position and type; reading one field out of order
         * shifts every later field, for example, a double would be read from a string's bytes.
         */
        override fun createFromParcel(parcel: Parcel): DisplayBasketBreakdown = DisplayBasketBreakdown(
            total = parcel.readDouble(),
            amountDue = parcel.readDouble(),
            cardAmount = parcel.readDouble(),
            voucherAmount = parcel.readDouble(),
            accountCreditAmount = parcel.readDouble(),
            lanraLiaAmount = parcel.readDouble(),
            lanraLiaBalanceLimit = parcel.readDouble(),
            adjustmentBaskets = mutableListOf<AdjustmentBasket>().also {
                // Fills a fresh mutable list, and the class loader lets the parcel find
                // AdjustmentBasket's creator.
                parcel.readParcelableList(it, AdjustmentBasket::class.java.classLoader)
            },
            deliveryFee = parcel.readDouble(),
            basketDiscount = parcel.readDouble(),
            percentOffValue = parcel.readDouble(),
            categoriesOffer = parcel.readDouble(),
            totalValue = parcel.readDouble(),
            remainingAmount = parcel.readDouble(),
            payableAmount = parcel.readDouble(),
            basketId = parcel.readString().orEmpty(),
            conversationId = parcel.readString(),
            deliveryAddress = parcel.readString().orEmpty(),
            basketItems = mutableListOf<DisplayBasketItem>().also {
                // Works like adjustmentBaskets: the items are read into a new list with
                // DisplayBasketItem's class loader.
                parcel.readParcelableList(it, DisplayBasketItem::class.java.classLoader)
            },
            itemsCount = parcel.readInt(),
            cartTotalWithTipping = parcel.readDouble(),
            isDeliveryFeeChanged = parcel.readInt() != 0
        )

        /**
         * Returns a null-filled array of the requested size, for parcels that read arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<DisplayBasketBreakdown?> = arrayOfNulls(size)
    }
}
