/*
 * Describes a free-delivery voucher offer, with the set of reasons it cannot be used, and parcels
 * both. The writer puts the scalar fields first, then the reason count, then each reason as its
 * enum name. FreeDeliveryOptionCreator reads that count and rebuilds the reasons, in write order,
 * into a LinkedHashSet. expiration travels through Java serialization because ZonedDateTime is not
 * Parcelable.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime
import java.util.LinkedHashSet

/**
 * Free delivery option details
 */
data class FreeDeliveryOption(
  val voucherCode: String,
  val minOrderValue: Double,
  val deliveryPartner: String?,
  val expiration: ZonedDateTime,
  val canNotUseReasons: Set<CanNotUseReason>
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(voucherCode)
    writeDouble(minOrderValue)
    // deliveryPartner may be null. writeString accepts null, and the reader keeps it nullable
    // without !!.
    writeString(deliveryPartner)
    writeSerializable(expiration)
    // The count goes before the items so the reader knows how many reasons to consume.
    writeInt(canNotUseReasons.size)
    canNotUseReasons.forEach { it.writeToParcel(dest, flags) }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FreeDeliveryOption> = FreeDeliveryOptionCreator
  }

  enum class CanNotUseReason : Parcelable {
    MinOrderNotReached,
    ZeroDeliveryFee,
    PaymentTypeNotAllowed,
    FreeDeliveryVoucherNotApplicable,
    ;

    override fun describeContents() = 0
    /**
     * Each reason is written by name, not ordinal, so reordering the constants keeps old parcels
     * readable. A name with no matching constant makes valueOf throw IllegalArgumentException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<CanNotUseReason> = CanNotUseReasonCreator
    }

    private object CanNotUseReasonCreator : Parcelable.Creator<CanNotUseReason> {
      override fun createFromParcel(source: Parcel): CanNotUseReason = valueOf(source.readString()!!)
      override fun newArray(size: Int): Array<CanNotUseReason?> = arrayOfNulls(size)
    }
  }

  private object FreeDeliveryOptionCreator : Parcelable.Creator<FreeDeliveryOption> {
    override fun createFromParcel(source: Parcel): FreeDeliveryOption {
      val voucherCode = source.readString()!!
      val minOrderValue = source.readDouble()
      val deliveryPartner = source.readString()
      val expiration = source.readSerializable()!! as ZonedDateTime
      val canNotUseReasonSize = source.readInt()

      // The set is presized to the count and keeps insertion order.
      val canNotUseReasons = LinkedHashSet<CanNotUseReason>(canNotUseReasonSize)
      for (index in 0 until canNotUseReasonSize) {
        // Each call consumes one string, so a count of 2 reads two names.
        canNotUseReasons += CanNotUseReason.CREATOR.createFromParcel(source)
      }

      return FreeDeliveryOption(voucherCode, minOrderValue, deliveryPartner, expiration, canNotUseReasons)
    }

    override fun newArray(size: Int): Array<FreeDeliveryOption?> = arrayOfNulls(size)
  }

}
