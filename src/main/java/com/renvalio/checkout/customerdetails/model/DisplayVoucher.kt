/*
 * Carries the display state of the voucher section and parcels it by hand. writeToParcel emits the
 * flags as ints, the two strings and the source, and DisplayVoucherCreator reads them back in
 * exactly that order. Any new field must be added to both sides at the same position.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.checkout.customerdetails.view.events.VoucherSource

data class DisplayVoucher(
    val hasVouchers: Boolean = false,
    val voucher: String = "",
    val voucherAmountFormatted: String = "",
    val isVoucherValid: Boolean = false,
    val isVoucherLoading: Boolean = false,
    val isUnlimitedFreeDelivery: Boolean = false,
    val source: VoucherSource = VoucherSource.UserTyped,
): Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(if (hasVouchers) 1 else 0)
    parcel.writeString(voucher)
    parcel.writeString(voucherAmountFormatted)
    parcel.writeInt(if (isVoucherValid) 1 else 0)
    parcel.writeInt(if (isVoucherLoading) 1 else 0)
    parcel.writeInt(if (isUnlimitedFreeDelivery) 1 else 0)
    // source is written with writeParcelable, so VoucherSource must itself be Parcelable. The
    // reader resolves its class through this class's loader.
    parcel.writeParcelable(source, flags)
  }

  private object DisplayVoucherCreator : Parcelable.Creator<DisplayVoucher> {
    /**
     * readString()!! throws if a null string was written. The non-null String properties keep this
     * writer from producing one.
     */
    override fun createFromParcel(parcel: Parcel): DisplayVoucher = DisplayVoucher(
        hasVouchers = parcel.readInt() != 0,
        voucher = parcel.readString()!!,
        voucherAmountFormatted = parcel.readString()!!,
        isVoucherValid = parcel.readInt() != 0,
        isVoucherLoading = parcel.readInt() != 0,
        isUnlimitedFreeDelivery = parcel.readInt() != 0,
        source = parcel.readParcelable<VoucherSource>(DisplayVoucher::class.java.classLoader)!!
    )

    override fun newArray(size: Int): Array<out DisplayVoucher?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<DisplayVoucher> = DisplayVoucherCreator
  }
}
