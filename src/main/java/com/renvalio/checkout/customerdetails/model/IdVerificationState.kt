/*
 * Holds whether ID verification is required, whether it passed, and an optional error code, and
 * parcels them. The nullable errorCode is written as a presence flag, followed by the value only
 * when one is present.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the state of ID verification
 */
data class IdVerificationState(
  val isIdVerificationRequired: Boolean = false,
  val isIdVerified: Boolean = false,
  val errorCode: Int? = null,
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(if (isIdVerificationRequired) 1 else 0)
    writeInt(if (isIdVerified) 1 else 0)
    // A flag of 0 means null and nothing follows. For example, errorCode 5 writes 1 and then 5.
    if (errorCode == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(errorCode)
    }
  }


  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IdVerificationState> = IdVerificationStateCreator
  }

  private object IdVerificationStateCreator : Parcelable.Creator<IdVerificationState> {
    override fun createFromParcel(source: Parcel): IdVerificationState =
        IdVerificationState(
            isIdVerificationRequired = source.readInt() != 0,
            isIdVerified = source.readInt() != 0,
            errorCode = if (source.readInt() == 0) null else source.readInt()
        )

    override fun newArray(size: Int): Array<IdVerificationState?> = arrayOfNulls(size)
  }
}
