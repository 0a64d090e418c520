package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * An interface for representing the available discount of a [Voucher].
 */
sealed interface Voucher : Parcelable {
    /** The discount code as a string. */
    val code: String

    /** The minimum order value when the voucher code is valid. */
    val minOrderValue: Double

    /** The date that the voucher offer has to. */
    val endDate: ZonedDateTime

    /** The discount value of the voucher. */
    val discount: Double

    /**
     * A voucher that gives a discount based on fixed amount.
     *
     * @property code The discount code as a string.
     * @property currency Representation of the currency used for this voucher.
     * @property discount The discount value of the voucher.
     * @property minOrderValue The minimum order value when the voucher code is valid.
     * @property endDate The date that the voucher offer has to.
     * @property summary The detailed summary of the voucher offer.
     */
    data class Discount(
        override val code: String,
        val currency: String,
        override val discount: Double,
        override val minOrderValue: Double,
        override val endDate: ZonedDateTime,
        val summary: String
    ) : Voucher {

        override fun describeContents(): Int = 0

        /**
         * Fields are written in constructor order and read back by position. Adding or reordering
         * a field needs the same change in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(code)
                writeString(currency)
                writeDouble(discount)
                writeDouble(minOrderValue)
                // ZonedDateTime has no Parcel primitive, so it goes through Java serialization and
                // is cast back when read.
                writeSerializable(endDate)
                writeString(summary)
            }
        }

        /**
         * The three voucher types share this layout with no type marker. A reader must use the
         * CREATOR that matches the writer, because another type's CREATOR would read the same
         * bytes without error.
         */
        companion object CREATOR : Parcelable.Creator<Discount> {
            /**
             * The strings written here are never null, so the !! reads do not fail on data written
             * by writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Discount = Discount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readString()!!
            )

            /**
             * Parcelable.Creator needs this for typed arrays, and every slot starts as null.
             */
            override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
        }
    }

    /**
     * A voucher that gives a discount based on percentage.
     *
     * @property code The discount code as a string.
     * @property currency Representation of the currency used for this voucher.
     * @property discount The percentage of the total discount.
     * @property minOrderValue The minimum order value when the voucher code is valid.
     * @property endDate The date that the voucher offer has to.
     * @property summary The detailed summary of the voucher offer.
     */
    data class PercentageDiscount(
        override val code: String,
        val currency: String,
        override val discount: Double,
        override val minOrderValue: Double,
        override val endDate: ZonedDateTime,
        val summary: String
    ) : Voucher {

        override fun describeContents(): Int = 0

        /**
         * The layout is identical to Discount, but here discount holds a percentage rather than an
         * amount.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(code)
                writeString(currency)
                writeDouble(discount)
                writeDouble(minOrderValue)
                writeSerializable(endDate)
                writeString(summary)
            }
        }

        companion object CREATOR : Parcelable.Creator<PercentageDiscount> {
            override fun createFromParcel(parcel: Parcel): PercentageDiscount =
                PercentageDiscount(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<PercentageDiscount?> = arrayOfNulls(size)
        }
    }

    /**
     * A voucher that gives a delivery fee offer.
     *
     * @property code The discount code as a string.
     * @property currency Representation of the currency used for this voucher.
     * @property discount The discount value of the voucher.
     * @property minOrderValue The minimum order value when the voucher code is valid.
     * @property endDate The date that the voucher offer has to.
     * @property summary The detailed summary of the voucher offer.
     * @property usage An optional usage of this delivery fee offer.
     * @property deliveryPartner An optional specified delivery partner of this delivery fee offer.
     */
    data class DeliveryFee(
        override val code: String,
        val currency: String,
        override val discount: Double,
        override val minOrderValue: Double,
        override val endDate: ZonedDateTime,
        val summary: String,
        val usage: String?,
        val deliveryPartner: String?
    ) : Voucher {

        override fun describeContents(): Int = 0

        /**
         * usage and deliveryPartner follow summary and may be null. writeString records a null,
         * and readString returns it as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(code)
                writeString(currency)
                writeDouble(discount)
                writeDouble(minOrderValue)
                writeSerializable(endDate)
                writeString(summary)
                writeString(usage)
                writeString(deliveryPartner)
            }
        }

        companion object CREATOR : Parcelable.Creator<DeliveryFee> {
            /**
             * The last two reads keep nulls, unlike the earlier strings, to match the nullable
             * usage and deliveryPartner.
             */
            override fun createFromParcel(parcel: Parcel): DeliveryFee =
                DeliveryFee(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<DeliveryFee?> = arrayOfNulls(size)
        }
    }
}
