/*
 * Holds a customer's name, contact details, address, fulfilment times, payment options, marketing
 * choice and notes as one immutable value that can be sent through an Android Parcel.
 * writeToParcel writes every property in a fixed sequence, and
 * CustomerDetailsCreator.createFromParcel reads them back in exactly that sequence, so the two
 * must always change together. Adding, removing or reordering a field on only one side shifts
 * every later read. Nested lists of fulfilment times, issues and notes are written as a count
 * followed by each element's own parcel form, and are rebuilt through each element type's CREATOR.
 */
package com.renvalio.checkout.ui.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsMarketingOptIn
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import service.ServiceType
import notes.NoteType

/**
 * Every property has a default, so DisplayCustomerDetails() gives an empty form.
 * braintreeClientToken defaults to an empty string rather than null, and notes starts with one
 * empty ORDER note, matching hasOrderNotes being true.
 */
public data class DisplayCustomerDetails(
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val addressLines: List<String> = emptyList(),
    val postalCode: String? = null,
    val dateOfBirth: String? = null,
    val fulfilmentTimes: List<DisplayFulfilmentTime> = emptyList(),
    val fulfilmentTimesFormatted: List<String> = emptyList(),
    val braintreeClientToken: String? = "",
    val issues: List<DisplayIssue> = emptyList(),
    val validatedAddressLocation: Location? = null,
    val isFulfilmentAsapAvailable: Boolean = false,
    val hasGooglePay: Boolean = false,
    val hasPayPal: Boolean = false,
    val serviceType: ServiceType = ServiceType.DELIVERY,
    val hasMarketingConsentCheckbox: Boolean = false,
    val customerDetailsMarketingOptIn: CustomerDetailsMarketingOptIn = CustomerDetailsMarketingOptIn.OPT_IN_NOT_SHOWN,
    val table: String = "",
    val initialAddress: ConsumerAddress? = null,
    val selectedAddress: ConsumerAddress? = null,
    val addressLine1: String = "",
    val addressLine2: String = "",
    val addressLine3: String = "",
    val addressLine4: String = "",
    val fulfilmentTime: String? = null,
    val city: String? = null,
    val area: String = "",
    val notes: List<DisplayNote> = listOf(DisplayNote(NoteType.ORDER, "")),
    val hasOrderNotes: Boolean = true,
    val hasKitchenNotes: Boolean = false,
    val hasCourierNotes: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the wire format, and createFromParcel must read the same types
     * in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(firstName)
            writeString(lastName)
            writeString(phoneNumber)
            writeStringList(addressLines)
            writeString(postalCode)
            writeString(dateOfBirth)
            // The size goes first so the reader knows how many records follow. For example, two
            // times write 2, then the from and to of the first window, then those of the second.
            writeInt(fulfilmentTimes.size)
            fulfilmentTimes.forEach { time ->
                time.writeToParcel(out, flags)
            }
            writeStringList(fulfilmentTimesFormatted)
            writeString(braintreeClientToken)
            writeInt(issues.size)
            issues.forEach { issue ->
                issue.writeToParcel(out, flags)
            }
            // writeParcelable accepts null and writes a marker that readParcelable turns back into
            // null, so the nullable location and addresses need no separate flag.
            writeParcelable(validatedAddressLocation, flags)
            // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
            // non-zero value as true.
            writeInt(if (isFulfilmentAsapAvailable) 1 else 0)
            writeInt(if (hasGooglePay) 1 else 0)
            writeInt(if (hasPayPal) 1 else 0)
            // Enums are written by name, so renaming a constant breaks reading parcels written
            // with the old name, because valueOf then throws.
            writeString(serviceType.name)
            writeInt(if (hasMarketingConsentCheckbox) 1 else 0)
            writeString(customerDetailsMarketingOptIn.name)
            // table, the four address lines and area are non-null here, and the reader relies on
            // that with its !! assertions.
            writeString(table)
            writeParcelable(initialAddress, flags)
            writeParcelable(selectedAddress, flags)
            writeString(addressLine1)
            writeString(addressLine2)
            writeString(addressLine3)
            writeString(addressLine4)
            writeString(fulfilmentTime)
            writeString(city)
            writeString(area)
            // Same count-then-elements layout as the times and issues, so an empty list writes
            // just 0.
            writeInt(notes.size)
            notes.forEach { note ->
                note.writeToParcel(out, flags)
            }
            writeInt(if (hasOrderNotes) 1 else 0)
            writeInt(if (hasKitchenNotes) 1 else 0)
            writeInt(if (hasCourierNotes) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DisplayCustomerDetails> = CustomerDetailsCreator()

        private class CustomerDetailsCreator : Parcelable.Creator<DisplayCustomerDetails> {
            override fun createFromParcel(parcel: Parcel): DisplayCustomerDetails {
                val firstName: String? = parcel.readString()
                val lastName: String? = parcel.readString()
                val phoneNumber: String? = parcel.readString()
                // addressLines is never null when written, so a parcel produced by writeToParcel
                // always yields a list here and the assertion holds.
                val addressLines: List<String> = parcel.createStringArrayList()!!
                val postalCode: String? = parcel.readString()
                val dateOfBirth: String? = parcel.readString()
                val times = mutableListOf<DisplayFulfilmentTime>()
                // The range end is evaluated once, so readInt consumes the count before any
                // element is read. A count of 0 reads nothing.
                for (i in 0 until parcel.readInt()) {
                    times.add(DisplayFulfilmentTime.CREATOR.createFromParcel(parcel))
                }
                val fulfilmentTimesFormatted: List<String> = parcel.createStringArrayList()!!
                val clientToken: String? = parcel.readString()
                val issues = mutableListOf<DisplayIssue>()
                for (i in 0 until parcel.readInt()) {
                    issues.add(DisplayIssue.CREATOR.createFromParcel(parcel))
                }
                // This class's own loader is passed so the Location class can be resolved while
                // unparcelling.
                val validatedAddressLocation: Location? =
                    parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader)
                val isFulfilmentAsapAvailable: Boolean = parcel.readInt() != 0
                val hasGooglePay: Boolean = parcel.readInt() != 0
                val hasPayPal: Boolean = parcel.readInt() != 0
                // Throws if the string is null or names no ServiceType constant.
                val serviceType: ServiceType = ServiceType.valueOf(parcel.readString()!!)
                val hasMarketingConsentCheckbox: Boolean = parcel.readInt() != 0
                // Same rule as serviceType: an unknown or missing name makes valueOf fail.
                val customerDetailsMarketingOptIn: CustomerDetailsMarketingOptIn = CustomerDetailsMarketingOptIn
                    .valueOf(parcel.readString()!!)
                // Kept nullable here and asserted with !! when the object is built. Since these
                // fields were written from non-null properties, that only fails on a parcel not
                // produced by writeToParcel.
                val table: String? = parcel.readString()
                val initialAddress: ConsumerAddress? =
                    parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader)
                val selectedAddress: ConsumerAddress? =
                    parcel.readParcelable(DisplayCustomerDetails::class.java.classLoader)
                val addressLine1: String? = parcel.readString()
                val addressLine2: String? = parcel.readString()
                val addressLine3: String? = parcel.readString()
                val addressLine4: String? = parcel.readString()
                val fulfilmentTime: String? = parcel.readString()
                val city: String? = parcel.readString()
                val area: String? = parcel.readString()
                val notes = mutableListOf<DisplayNote>()
                // Reads exactly as many DisplayNote records as writeToParcel counted, so the
                // default single ORDER note survives a round trip.
                for (i in 0 until parcel.readInt()) {
                    notes.add(DisplayNote.CREATOR.createFromParcel(parcel))
                }
                // The last three ints mirror the final three writes of writeToParcel.
                val hasOrderNotes = parcel.readInt() != 0
                val hasKitchenNotes = parcel.readInt() != 0
                val hasCourierNotes = parcel.readInt() != 0
                return DisplayCustomerDetails(
                    firstName = firstName,
                    lastName = lastName,
                    phoneNumber = phoneNumber,
                    addressLines = addressLines,
                    postalCode = postalCode,
                    dateOfBirth = dateOfBirth,
                    fulfilmentTimes = times,
                    fulfilmentTimesFormatted = fulfilmentTimesFormatted,
                    braintreeClientToken = clientToken,
                    issues = issues,
                    validatedAddressLocation = validatedAddressLocation,
                    isFulfilmentAsapAvailable = isFulfilmentAsapAvailable,
                    hasGooglePay = hasGooglePay,
                    hasPayPal = hasPayPal,
                    serviceType = serviceType,
                    hasMarketingConsentCheckbox = hasMarketingConsentCheckbox,
                    customerDetailsMarketingOptIn = customerDetailsMarketingOptIn,
                    table = table!!,
                    initialAddress = initialAddress,
                    selectedAddress = selectedAddress,
                    addressLine1 = addressLine1!!,
                    addressLine2 = addressLine2!!,
                    addressLine3 = addressLine3!!,
                    addressLine4 = addressLine4!!,
                    fulfilmentTime = fulfilmentTime,
                    city = city,
                    area = area!!,
                    notes = notes,
                    hasOrderNotes = hasOrderNotes,
                    hasKitchenNotes = hasKitchenNotes,
                    hasCourierNotes = hasCourierNotes
                )
            }

            // Used by the framework to make typed arrays, and every slot starts as null.
            override fun newArray(size: Int): Array<DisplayCustomerDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
