/*
 * Describes where a request to view items came from, as four Parcelable ItemActions variants: a
 * category, a landing-page selection, a landing-page dish showcase, or a search by restaurant id.
 * Each variant parcels just its payload. Three of them write a nested object inline through its
 * own writeToParcel and read it back with that type's CREATOR. FromMenuLandingPage goes through
 * writeParcelable instead, because its item may be any DisplayItem subtype.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

sealed class ViewItems : ItemActions() {
    data class FromCategory(val displayCategory: DisplayCategory) : ViewItems() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // Inline write with no class name or null flag. The creator rebuilds it with
                // DisplayCategory.CREATOR, so only its fields are in the parcel.
                displayCategory.writeToParcel(this, flags)
            }
        }

        class FromCategoryCreator : Parcelable.Creator<FromCategory> {
            override fun createFromParcel(parcel: Parcel) = FromCategory(
                DisplayCategory.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<FromCategory?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromCategory> = FromCategoryCreator()
        }
    }

    data class FromMenuLandingPage(val selectedDisplayItem: DisplayItem) : ViewItems() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // writeParcelable records the runtime class name before the contents. This lets
                // readParcelable pick the matching CREATOR for whatever DisplayItem subtype was
                // stored.
                this?.writeParcelable(selectedDisplayItem, flags)
            }
        }

        class FromMenuLandingPageCreator : Parcelable.Creator<FromMenuLandingPage> {
            override fun createFromParcel(parcel: Parcel) = FromMenuLandingPage(
                parcel.readParcelable(FromMenuLandingPage::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<FromMenuLandingPage?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromMenuLandingPage> = FromMenuLandingPageCreator()
        }
    }

    data class FromMenuLandingPageWithDishShowcase(val dishItem: DisplayDishItem) : ViewItems() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // Like FromCategory, this is written inline, so it must be read with
                // DisplayDishItem.CREATOR rather than readParcelable.
                dishItem.writeToParcel(this, flags)
            }
        }

        class FromMenuLandingPageWithDishShowcaseCreator : Parcelable.Creator<FromMenuLandingPageWithDishShowcase> {
            override fun createFromParcel(parcel: Parcel) = FromMenuLandingPageWithDishShowcase(
                DisplayDishItem.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<FromMenuLandingPageWithDishShowcase?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromMenuLandingPageWithDishShowcase> =
                FromMenuLandingPageWithDishShowcaseCreator()
        }
    }

    data class FromSearch(val restaurantId: String) : ViewItems() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                this?.writeString(restaurantId)
            }
        }

        class FromSearchCreator : Parcelable.Creator<FromSearch> {
            /**
             * readString()!! throws if the string was null. restaurantId is non-null, so a
             * matching write never stores null.
             */
            override fun createFromParcel(parcel: Parcel) = FromSearch(
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<FromSearch?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromSearch> = FromSearchCreator()
        }
    }
}
