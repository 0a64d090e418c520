/*
 * Holds calorie and serving text, flags for values that vary and a calorie unit, and parcels them
 * by hand. Every field has a default, so a no-argument instance has empty text, both flags false
 * and CalorieUnit.NONE.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import menu.data.CalorieUnit

data class DisplayCaloriesAndServings(
    val energyContent: String = "",
    val numberOfServings: String = "",
    val hasVariableEnergyContent: Boolean = false,
    val hasVariableServings: Boolean = false,
    val energyUnits: CalorieUnit = CalorieUnit.NONE
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(energyContent)
        parcel.writeString(numberOfServings)
        // Each Boolean is written as an int, 1 for true and 0 for false, and createFromParcel
        // treats any non-zero value as true.
        parcel.writeInt(if (hasVariableEnergyContent) 1 else 0)
        parcel.writeInt(if (hasVariableServings) 1 else 0)
        // The unit is sent as its enum name, and valueOf on read throws IllegalArgumentException
        // if that name matches no CalorieUnit constant.
        parcel.writeString(energyUnits.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DisplayCaloriesAndServings> {
        override fun createFromParcel(parcel: Parcel): DisplayCaloriesAndServings {
            // Reads in the exact write order: two strings, two int flags, then the unit name.
            return DisplayCaloriesAndServings(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                CalorieUnit.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DisplayCaloriesAndServings?> {
            return arrayOfNulls(size)
        }
    }
}
