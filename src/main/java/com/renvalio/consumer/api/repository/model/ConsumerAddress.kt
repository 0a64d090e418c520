/*
 * Holds one consumer address and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor are a pair that must keep the same field order.
 * Nullable Long and Boolean values are written as a presence int followed by the value, strings go
 * through writeString, and the two coordinates come last. CREATOR rebuilds instances through that
 * constructor. equals and hashCode are overridden so that two addresses compare by identifier and
 * location details only.
 */
package com.renvalio.consumer.api.repository.model

import android.os.Parcel
import android.os.Parcelable

data class ConsumerAddress(
    val addressId: Long?,
    val addressName: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val city: String?,
    val zipCode: String?,
    val entrance: String?,
    val floor: String?,
    val door: String?,
    val companyName: String?,
    val block: String?,
    val flatNumber: String?,
    val intercom: String?,
    val apartmentName: String?,
    val accessCode: String?,
    val isDefault: Boolean?,
    val latitude: Double = Double.MAX_VALUE,
    val longitude: Double = Double.MAX_VALUE
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
     * side without the other shifts every later read. addressName is read with !!, so a parcel
     * holding null there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    // Equality ignores addressName, isDefault and the coordinates
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any object of another class before the cast below.
        if (ConsumerAddress::class.java != other?.javaClass) return false

        other as ConsumerAddress

        if (addressId != other.addressId) return false
        if (line1 != other.line1) return false
        if (line2 != other.line2) return false
        if (line3 != other.line3) return false
        if (line4 != other.line4) return false
        if (city != other.city) return false
        if (zipCode != other.zipCode) return false
        if (entrance != other.entrance) return false
        if (floor != other.floor) return false
        if (door != other.door) return false
        if (companyName != other.companyName) return false
        if (block != other.block) return false
        if (flatNumber != other.flatNumber) return false
        if (intercom != other.intercom) return false
        if (apartmentName != other.apartmentName) return false
        if (accessCode != other.accessCode) return false
        return true
    }

    /**
     * Mixes a subset of the fields compared in equals (entrance and companyName are left out),
     * which keeps equal addresses at equal hashes. Each step multiplies by 31 and adds the field's
     * hash, using 0 for null. For example, with only addressId = 1 set, result starts at 1,
     * becomes 31, then 961, and so on, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = addressId?.hashCode() ?: 0
        result = 31 * result + (line1?.hashCode() ?: 0)
        result = 31 * result + (line2?.hashCode() ?: 0)
        result = 31 * result + (line3?.hashCode() ?: 0)
        result = 31 * result + (line4?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (floor?.hashCode() ?: 0)
        result = 31 * result + (door?.hashCode() ?: 0)
        result = 31 * result + (block?.hashCode() ?: 0)
        result = 31 * result + (flatNumber?.hashCode() ?: 0)
        result = 31 * result + (intercom?.hashCode() ?: 0)
        result = 31 * result + (apartmentName?.hashCode() ?: 0)
        result = 31 * result + (accessCode?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag: 0 means null and 1 means a Long follows. The constructor's takeIf check
        // mirrors this.
        if(addressId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(addressId)
        }
        parcel.writeString(addressName)
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(line3)
        parcel.writeString(line4)
        parcel.writeString(city)
        parcel.writeString(zipCode)
        parcel.writeString(entrance)
        parcel.writeString(floor)
        parcel.writeString(door)
        parcel.writeString(companyName)
        parcel.writeString(block)
        parcel.writeString(flatNumber)
        parcel.writeString(intercom)
        parcel.writeString(apartmentName)
        parcel.writeString(accessCode)
        // isDefault uses two ints: the first marks presence, and the second is 1 for true and 0
        // for false. So null, false and true round-trip as 0, then 1 0, then 1 1.
        if(isDefault == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if(isDefault) 1 else 0)
        }
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsumerAddress> {
        override fun createFromParcel(parcel: Parcel): ConsumerAddress {
            return ConsumerAddress(parcel)
        }

        override fun newArray(size: Int): Array<ConsumerAddress?> {
            return arrayOfNulls(size)
        }
    }
}
