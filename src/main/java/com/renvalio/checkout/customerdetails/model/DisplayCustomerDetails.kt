/*
 * Holds the whole checkout customer-details screen state (contact fields, address parts, notes,
 * error flags and texts, payment and voucher sub-models, scroll positions) as one value, and
 * flattens it to and from an Android Parcel by hand. writeToParcel and
 * DisplayCustomerDetailsCreator.createFromParcel form a pair: the reader consumes exactly the
 * sequence of primitives the writer emits, field by field in constructor order. Nothing in the
 * parcel marks where one field ends and the next begins, so every change to a field must be
 * mirrored at the same position in both methods and in the positional constructor call at the end
 * of the reader. Nested Display* models are written inline through their own writeToParcel and
 * read back through their CREATOR. Other Parcelable fields go through writeParcelable and
 * readParcelable, which also record the runtime class.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.DeliveryAddressGeolocation
import customerdetails.OptInStatus
import app.order3.FulfilmentType
import payments.SelectedPaymentKind

/**
 * Every parameter has a default, so the no-argument constructor gives a complete empty state. Most
 * fields are val and change through copy(). The var fields (scroll positions, toolbarTitle,
 * age-verification fields, displayBasketBreakdown, pspReturnUrlDeepLink and others) can also be
 * changed in place, and because this is a data class those changes also alter equals and hashCode.
 * braintreeClientToken is nullable but defaults to "" rather than null.
 */
data class DisplayCustomerDetails(
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val addressLines: List<String> = emptyList(),
    val postalCode: String? = null,
    val dateOfBirth: String? = null,
    val fulfilmentTimes: List<DisplayFulfilmentTime> = emptyList(),
    val fulfilmentTimesFormatted: List<String> = emptyList(),
    val braintreeClientToken: String? = "",
    val braintreePayPalMerchantId: String = "",
    val issues: List<DisplayIssue> = emptyList(),
    val deliveryAddressGeolocation: DeliveryAddressGeolocation? = null,
    val isFulfilmentAsapAvailable: Boolean = false,
    val hasGooglePay: Boolean = false,
    val hasPayPal: Boolean = false,
    val hasCash: Boolean = false,
    val previousSelectedPaymentOption: SelectedPaymentKind = SelectedPaymentKind.NONE,
    val serviceType: FulfilmentType = FulfilmentType.DELIVERY,
    val hasMarketingConsentCheckbox: Boolean = false,
    val customerDetailsMarketingOptIn: OptInStatus = OptInStatus.OPT_IN_NOT_SHOWN,
    val customerDetailsMarketingOptInLtkwy: OptInStatus = OptInStatus.OPTED_OUT,
    val table: String = "",
    val initialAddress: ConsumerAddress? = null,
    val selectedAddress: ConsumerAddress? = null,
    val addressLine1: String = "",
    val addressLine2: String = "",
    val addressLine3: String = "",
    val addressLine4: String = "",
    val entrance: String = "",
    val floor: String = "",
    val door: String = "",
    val companyName: String = "",
    val fulfilmentTime: String? = null,
    val fulfilmentTimeFormatted: String = "",
    val city: String? = null,
    val area: String = "",
    val notesTemp: List<DisplayNote> = listOf(),
    val notes: List<DisplayNote> = listOf(),
    val hasOrderNotes: Boolean = true,
    val hasKitchenNotes: Boolean = false,
    val hasCourierNotes: Boolean = false,
    val notesOrderKitchenTitle: String = "",
    val notesOrderKitchenLabel: String = "",
    val notesOrderKitchenPlaceholder: String = "",
    val isMainDetailsInitiallyEmpty: Boolean = false,
    val isFirstNameError: Boolean = false,
    val isLastNameError: Boolean = false,
    val isPhoneNumberError: Boolean = false,
    val isTableError: Boolean = false,
    val isAddressError: Boolean = false,
    val isOrderNoteError: Boolean = false,
    val isKitchenNoteError: Boolean = false,
    val isCourierNoteError: Boolean = false,
    val isLanraLiaReferenceError: Boolean = false,
    val isVoucherError: Boolean = false,
    val isVoucherLengthError: Boolean = false,
    val isBottomSheetVisible: Boolean = false,
    val firstNameErrorText: String = "",
    val lastNameErrorText: String = "",
    val phoneErrorText: String = "",
    val tableErrorText: String = "",
    val addressErrorText: String = "",
    val addressValidationErrorText: String = "",
    val orderNoteErrorText: String = "",
    val kitchenNoteErrorText: String = "",
    val courierNoteErrorText: String = "",
    val voucherErrorText: String = "",
    val paymentButtonSelectorText: String = "",
    val previousSelectedPaymentLabel: String = "",
    val displayLanraLiaPaymentOption: DisplayLanraLiaPaymentOption = DisplayLanraLiaPaymentOption(),
    val displayAccountCredit: DisplayAccountCredit = DisplayAccountCredit(),
    val displayPaymentSelection: DisplayPaymentSelection = DisplayPaymentSelection(),
    var displayBasketBreakdown: DisplayBasketBreakdown = DisplayBasketBreakdown(),
    val displayVoucher: DisplayVoucher = DisplayVoucher(),
    val allVouchers: AllVouchers = AllVouchers.Unavailable,
    val deliveryOptions: DeliveryOptions = DeliveryOptions.Hide,
    val displayTipping: DisplayTipping = DisplayTipping(),
    val orderId: String = "",
    var pspReturnUrlDeepLink: String = "",
    val isCheckoutEnabled: Boolean = true,
    val paymentTypeIconMap: Map<String, String>? = null,
    var scrollPositionFirstName: Float = 0f,
    var scrollPositionAddress: Float = 0f,
    var scrollPositionNotes: Float = 0f,
    var scrollPositionSelectPayment: Float = 0f,
    val deductionsAvailable: String = "",
    var toolbarTitle: String = "",
    var ageVerificationErrorText: String = "",
    var isAgeVerificationLoading: Boolean = false,
    var dobErrorText: String = "",
    val conversationIdGetCheckout: String = "",
    var isPaymentTypeEmptyError: Boolean = false,
    var idVerificationState: IdVerificationState = IdVerificationState(),
    val hasDeliveryFeeChangeBottomSheetDisplayed: Boolean = false,
    var totalPaymentAmountToAuthorise: Double = 0.0,
    val orderReference: String = "",
    val isSpendAndGetValueDelivered: Boolean = false,
    val isSpendAndGetAppliedDelivered: Boolean = false,
    val itemsDiscountAmount: Double = 0.0,
    val isNewUser: Boolean = false
) : Parcelable {

    // Gives the Parcelable machinery its static CREATOR and offers a default instance.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayCustomerDetails> = DisplayCustomerDetailsCreator()

        /**
         * Returns an instance built purely from the constructor defaults, for example empty
         * strings, empty lists, false flags, SelectedPaymentKind.NONE and FulfilmentType.DELIVERY.
         */
        fun placeholder(): DisplayCustomerDetails = DisplayCustomerDetails()
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Emits fields strictly in constructor order. createFromParcel reads the same sequence back,
    // so reordering, inserting or removing a write here without the identical change in the reader
    // shifts every later read onto the wrong bytes.
    override fun writeToParcel(destination: Parcel, flags: Int) {
        // writeString accepts null, so the nullable String fields need no separate presence flag;
        // the reader gets null back from readString.
        destination.writeString(this.firstName)
        destination.writeString(this.lastName)
        destination.writeString(this.phoneNumber)
        // addressLines is never null here, so the reader can safely force its
        // createStringArrayList result.
        destination.writeStringList(this.addressLines)
        destination.writeString(this.postalCode)
        destination.writeString(this.dateOfBirth)
        // Each list of nested models is written as its size followed by each entry's own fields,
        // with no class name. For example, two fulfilment times produce the int 2 followed by the
        // two entries back to back, and the reader loops exactly twice.
        destination.writeInt(this.fulfilmentTimes.size)
        for (entry in this.fulfilmentTimes) {
            entry.writeToParcel(destination, flags)
        }
        destination.writeStringList(this.fulfilmentTimesFormatted)
        destination.writeString(this.braintreeClientToken)
        destination.writeString(this.braintreePayPalMerchantId)
        destination.writeInt(this.issues.size)
        for (entry in this.issues) {
            entry.writeToParcel(destination, flags)
        }
        // writeParcelable records the class name before the object's data and also handles null,
        // so deliveryAddressGeolocation may be absent.
        destination.writeParcelable(this.deliveryAddressGeolocation, flags)
        // Booleans travel as ints, 1 for true and 0 for false. The reader turns any non-zero value
        // back into true.
        destination.writeInt(if (this.isFulfilmentAsapAvailable) 1 else 0)
        destination.writeInt(if (this.hasGooglePay) 1 else 0)
        destination.writeInt(if (this.hasPayPal) 1 else 0)
        destination.writeInt(if (this.hasCash) 1 else 0)
        // Enums are stored by constant name, not ordinal. Reordering constants in
        // SelectedPaymentKind is therefore harmless, but renaming one makes restoring an older
        // parcel fail in valueOf.
        destination.writeString(this.previousSelectedPaymentOption.name)
        destination.writeString(this.serviceType.name)
        destination.writeInt(if (this.hasMarketingConsentCheckbox) 1 else 0)
        destination.writeString(this.customerDetailsMarketingOptIn.name)
        destination.writeString(this.customerDetailsMarketingOptInLtkwy.name)
        destination.writeString(this.table)
        // Both addresses are nullable and go through writeParcelable, so null is recorded and
        // comes back as null.
        destination.writeParcelable(this.initialAddress, flags)
        destination.writeParcelable(this.selectedAddress, flags)
        destination.writeString(this.addressLine1)
        destination.writeString(this.addressLine2)
        destination.writeString(this.addressLine3)
        destination.writeString(this.addressLine4)
        destination.writeString(this.entrance)
        destination.writeString(this.floor)
        destination.writeString(this.door)
        destination.writeString(this.companyName)
        destination.writeString(this.fulfilmentTime)
        destination.writeString(this.fulfilmentTimeFormatted)
        destination.writeString(this.city)
        destination.writeString(this.area)
        // notesTemp is written before notes; the reader keeps this order, and swapping it would
        // silently exchange the two lists.
        destination.writeInt(this.notesTemp.size)
        for (entry in this.notesTemp) {
            entry.writeToParcel(destination, flags)
        }
        destination.writeInt(this.notes.size)
        for (entry in this.notes) {
            entry.writeToParcel(destination, flags)
        }
        // The three note-visibility flags are followed by the seven notes texts and flags below in
        // one fixed run; the reader mirrors it one to one.
        destination.writeInt(if (this.hasOrderNotes) 1 else 0)
        destination.writeInt(if (this.hasKitchenNotes) 1 else 0)
        destination.writeInt(if (this.hasCourierNotes) 1 else 0)
        destination.writeString(this.notesOrderKitchenTitle)
        destination.writeString(this.notesOrderKitchenLabel)
        destination.writeString(this.notesOrderKitchenPlaceholder)
        destination.writeInt(if (this.isMainDetailsInitiallyEmpty) 1 else 0)
        destination.writeInt(if (this.isFirstNameError) 1 else 0)
        destination.writeInt(if (this.isLastNameError) 1 else 0)
        destination.writeInt(if (this.isPhoneNumberError) 1 else 0)
        destination.writeInt(if (this.isTableError) 1 else 0)
        destination.writeInt(if (this.isAddressError) 1 else 0)
        destination.writeInt(if (this.isOrderNoteError) 1 else 0)
        destination.writeInt(if (this.isKitchenNoteError) 1 else 0)
        destination.writeInt(if (this.isCourierNoteError) 1 else 0)
        destination.writeInt(if (this.isLanraLiaReferenceError) 1 else 0)
        destination.writeInt(if (this.isVoucherError) 1 else 0)
        destination.writeInt(if (this.isVoucherLengthError) 1 else 0)
        destination.writeInt(if (this.isBottomSheetVisible) 1 else 0)
        // The error texts are non-null Strings, so the reader forces each with !! on the same
        // position.
        destination.writeString(this.firstNameErrorText)
        destination.writeString(this.lastNameErrorText)
        destination.writeString(this.phoneErrorText)
        destination.writeString(this.tableErrorText)
        destination.writeString(this.addressErrorText)
        destination.writeString(this.addressValidationErrorText)
        destination.writeString(this.orderNoteErrorText)
        destination.writeString(this.kitchenNoteErrorText)
        destination.writeString(this.courierNoteErrorText)
        destination.writeString(this.voucherErrorText)
        destination.writeString(this.paymentButtonSelectorText)
        destination.writeString(this.previousSelectedPaymentLabel)
        // These nested models are written inline without a class name. The reader therefore has to
        // call the matching CREATOR at exactly this point, and a subclass instance would come back
        // as the base type.
        this.displayLanraLiaPaymentOption.writeToParcel(destination, flags)
        this.displayAccountCredit.writeToParcel(destination, flags)
        this.displayPaymentSelection.writeToParcel(destination, flags)
        this.displayBasketBreakdown.writeToParcel(destination, flags)
        this.displayVoucher.writeToParcel(destination, flags)
        // allVouchers and deliveryOptions use writeParcelable instead, so the concrete runtime
        // type (such as AllVouchers.Unavailable or DeliveryOptions.Hide) is recorded and restored.
        destination.writeParcelable(this.allVouchers, flags)
        destination.writeParcelable(this.deliveryOptions, flags)
        this.displayTipping.writeToParcel(destination, flags)
        destination.writeString(this.orderId)
        destination.writeString(this.pspReturnUrlDeepLink)
        destination.writeInt(if (this.isCheckoutEnabled) 1 else 0)
        // A leading presence flag separates a null map (0) from a present one (1). For example, a
        // one-entry map is written as 1, 1, then its key string and its value string, while an
        // empty map is written as 1, 0.
        if (this.paymentTypeIconMap == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            destination.writeInt(this.paymentTypeIconMap.size)
            // Entries are written in the map's iteration order, and the reader inserts them into a
            // LinkedHashMap in that same order.
            for (entry in this.paymentTypeIconMap.entries) {
                destination.writeString(entry.key)
                destination.writeString(entry.value)
            }
        }
        // Scroll positions are raw floats, so 0f is stored the same way as any other value.
        destination.writeFloat(this.scrollPositionFirstName)
        destination.writeFloat(this.scrollPositionAddress)
        destination.writeFloat(this.scrollPositionNotes)
        destination.writeFloat(this.scrollPositionSelectPayment)
        destination.writeString(this.deductionsAvailable)
        destination.writeString(this.toolbarTitle)
        destination.writeString(this.ageVerificationErrorText)
        destination.writeInt(if (this.isAgeVerificationLoading) 1 else 0)
        destination.writeString(this.dobErrorText)
        destination.writeString(this.conversationIdGetCheckout)
        destination.writeInt(if (this.isPaymentTypeEmptyError) 1 else 0)
        // idVerificationState is a var, and whatever instance it holds at write time is written
        // inline here.
        this.idVerificationState.writeToParcel(destination, flags)
        destination.writeInt(if (this.hasDeliveryFeeChangeBottomSheetDisplayed) 1 else 0)
        // Amounts are raw doubles, so the exact binary value comes back unchanged.
        destination.writeDouble(this.totalPaymentAmountToAuthorise)
        destination.writeString(this.orderReference)
        destination.writeInt(if (this.isSpendAndGetValueDelivered) 1 else 0)
        destination.writeInt(if (this.isSpendAndGetAppliedDelivered) 1 else 0)
        destination.writeDouble(this.itemsDiscountAmount)
        // This is the final field. A new field added at the end must be appended here and read
        // last in createFromParcel, just before the constructor call.
        destination.writeInt(if (this.isNewUser) 1 else 0)
    }

    // Rebuilds a DisplayCustomerDetails by reading every field in the order writeToParcel wrote
    // them, then passing all of them positionally to the primary constructor.
    class DisplayCustomerDetailsCreator : Parcelable.Creator<DisplayCustomerDetails> {

        /**
         * Each local below consumes exactly one write from writeToParcel. A read with the wrong
         * primitive type, or a missing read, misaligns all later fields rather than failing at
         * that spot.
         */
        override fun createFromParcel(source: Parcel): DisplayCustomerDetails {
            val firstName = source.readString()
            val lastName = source.readString()
            val phoneNumber = source.readString()
            // The writer always passes a non-null list, so createStringArrayList does not return
            // null here and the !! holds for parcels produced by writeToParcel.
            val addressLines = source.createStringArrayList()!!
            val postalCode = source.readString()
            val dateOfBirth = source.readString()
            val fulfilmentTimesSize = source.readInt()
            // The size read just before the loop sets both the ArrayList capacity and the loop
            // count. A size of 0 leaves an empty list and reads nothing further.
            val fulfilmentTimes = ArrayList<DisplayFulfilmentTime>(fulfilmentTimesSize)
            for (index in 0 until fulfilmentTimesSize) {
                // The CREATOR is called directly because the entries were written without a class
                // name.
                fulfilmentTimes.add(DisplayFulfilmentTime.CREATOR.createFromParcel(source))
            }
            val fulfilmentTimesFormatted = source.createStringArrayList()!!
            // braintreeClientToken is read without !! because the field is nullable, so a null
            // written earlier comes back as null.
            val braintreeClientToken = source.readString()
            // Non-null String fields are forced with !!; a null in this position would throw
            // NullPointerException during restore.
            val braintreePayPalMerchantId = source.readString()!!
            val issuesSize = source.readInt()
            val issues = ArrayList<DisplayIssue>(issuesSize)
            for (index in 0 until issuesSize) {
                issues.add(DisplayIssue.CREATOR.createFromParcel(source))
            }
            // The class loader of this class is used to resolve the class name stored by
            // writeParcelable. The result may be null, which the nullable field accepts.
            val deliveryAddressGeolocation = source.readParcelable<DeliveryAddressGeolocation>(
                DisplayCustomerDetails::class.java.classLoader
            )
            // Matches the 1 or 0 written for each Boolean: any non-zero int becomes true.
            val isFulfilmentAsapAvailable = source.readInt() != 0
            val hasGooglePay = source.readInt() != 0
            val hasPayPal = source.readInt() != 0
            val hasCash = source.readInt() != 0
            // valueOf throws IllegalArgumentException if the name matches no constant of
            // SelectedPaymentKind.
            val previousSelectedPaymentOption = SelectedPaymentKind.valueOf(source.readString()!!)
            // serviceType is written by enum name, so FulfilmentType.valueOf requires that name to
            // still exist.
            val serviceTypeString = source.readString()!!
            val serviceType = FulfilmentType.valueOf(serviceTypeString)
            val hasMarketingConsentCheckbox = source.readInt() != 0
            // Both opt-in statuses share OptInStatus and are read in the written order, first
            // customerDetailsMarketingOptIn and then the Ltkwy variant.
            val customerDetailsMarketingOptIn = OptInStatus.valueOf(source.readString()!!)
            val customerDetailsMarketingOptInLtkwy = OptInStatus.valueOf(source.readString()!!)
            val table = source.readString()!!
            // initialAddress and selectedAddress are read in the same order they were written;
            // both may come back null.
            val initialAddress = source.readParcelable<ConsumerAddress>(DisplayCustomerDetails::class.java.classLoader)
            val selectedAddress = source.readParcelable<ConsumerAddress>(DisplayCustomerDetails::class.java.classLoader)
            val addressLine1 = source.readString()!!
            val addressLine2 = source.readString()!!
            val addressLine3 = source.readString()!!
            val addressLine4 = source.readString()!!
            val entrance = source.readString()!!
            val floor = source.readString()!!
            val door = source.readString()!!
            val companyName = source.readString()!!
            // fulfilmentTime and city are the only address-area strings read without !!, matching
            // their nullable declarations.
            val fulfilmentTime = source.readString()
            val fulfilmentTimeFormatted = source.readString()!!
            val city = source.readString()
            val area = source.readString()!!
            // notesTemp is read before notes, mirroring the write order.
            val notesTempSize = source.readInt()
            val notesTemp = ArrayList<DisplayNote>(notesTempSize)
            for (index in 0 until notesTempSize) {
                notesTemp.add(DisplayNote.CREATOR.createFromParcel(source))
            }
            val notesSize = source.readInt()
            val notes = ArrayList<DisplayNote>(notesSize)
            for (index in 0 until notesSize) {
                notes.add(DisplayNote.CREATOR.createFromParcel(source))
            }
            val hasOrderNotes = source.readInt() != 0
            val hasKitchenNotes = source.readInt() != 0
            val hasCourierNotes = source.readInt() != 0
            val notesOrderKitchenTitle = source.readString()!!
            val notesOrderKitchenLabel = source.readString()!!
            val notesOrderKitchenPlaceholder = source.readString()!!
            val isMainDetailsInitiallyEmpty = source.readInt() != 0
            val isFirstNameError = source.readInt() != 0
            val isLastNameError = source.readInt() != 0
            val isPhoneNumberError = source.readInt() != 0
            val isTableError = source.readInt() != 0
            val isAddressError = source.readInt() != 0
            val isOrderNoteError = source.readInt() != 0
            val isKitchenNoteError = source.readInt() != 0
            val isCourierNoteError = source.readInt() != 0
            val isLanraLiaReferenceError = source.readInt() != 0
            val isVoucherError = source.readInt() != 0
            val isVoucherLengthError = source.readInt() != 0
            val isBottomSheetVisible = source.readInt() != 0
            val firstNameErrorText = source.readString()!!
            val lastNameErrorText = source.readString()!!
            val phoneErrorText = source.readString()!!
            val tableErrorText = source.readString()!!
            val addressErrorText = source.readString()!!
            val addressValidationErrorText = source.readString()!!
            val orderNoteErrorText = source.readString()!!
            val kitchenNoteErrorText = source.readString()!!
            val courierNoteErrorText = source.readString()!!
            val voucherErrorText = source.readString()!!
            val paymentButtonSelectorText = source.readString()!!
            val previousSelectedPaymentLabel = source.readString()!!
            // The five nested models are read inline through their CREATORs in the same order
            // writeToParcel emitted them.
            val displayLanraLiaPaymentOption =
                DisplayLanraLiaPaymentOption.CREATOR.createFromParcel(source)
            val displayAccountCredit =
                DisplayAccountCredit.CREATOR.createFromParcel(source)
            val displayPaymentSelection =
                DisplayPaymentSelection.CREATOR.createFromParcel(source)
            val displayBasketBreakdown =
                DisplayBasketBreakdown.CREATOR.createFromParcel(source)
            val displayVoucher =
                DisplayVoucher.CREATOR.createFromParcel(source)
            // writeParcelable stored the concrete class, and the class loader resolves it. The !!
            // matches the non-null field, since these values are never null when written.
            val allVouchers = source.readParcelable<AllVouchers>(
                DisplayCustomerDetails::class.java.classLoader
            )!!
            val deliveryOptions = source.readParcelable<DeliveryOptions>(
                DisplayCustomerDetails::class.java.classLoader
            )!!
            val displayTipping = DisplayTipping.CREATOR.createFromParcel(source)
            val orderId = source.readString()!!
            val pspReturnUrlDeepLink = source.readString()!!
            val isCheckoutEnabled = source.readInt() != 0
            val paymentTypeIconMap: LinkedHashMap<String, String>?
            if (source.readInt() == 0) {
                paymentTypeIconMap = null
            } else {
                val paymentTypeIconMapSize = source.readInt()
                // A LinkedHashMap keeps the key order of the written entries. A duplicate key in
                // the stream would overwrite the earlier value and leave the map smaller than the
                // size read.
                paymentTypeIconMap = LinkedHashMap(paymentTypeIconMapSize)
                for (index in 0 until paymentTypeIconMapSize) {
                    // Keys and values are non-null Strings in the declared Map type, so !! holds
                    // for data written by writeToParcel.
                    val keyResult: String = source.readString()!!
                    val valueResult: String = source.readString()!!
                    paymentTypeIconMap.put(
                        keyResult,
                        valueResult
                    )
                }
            }
            // The four scroll positions are read in the order they were written: first name,
            // address, notes, then select payment.
            val scrollPositionFirstName = source.readFloat()
            val scrollPositionAddress = source.readFloat()
            val scrollPositionNotes = source.readFloat()
            val scrollPositionSelectPayment = source.readFloat()
            val deductionsAvailable = source.readString()!!
            val toolbarTitle = source.readString()!!
            val ageVerificationErrorText = source.readString()!!
            val isAgeVerificationLoading = source.readInt() != 0
            val dobErrorText = source.readString()!!
            val conversationIdGetCheckout = source.readString()!!
            val isPaymentTypeEmptyError = source.readInt() != 0
            // idVerificationState is read inline, so its CREATOR has to consume exactly what its
            // writeToParcel wrote.
            val idVerificationState = IdVerificationState.CREATOR.createFromParcel(source)
            val hasDeliveryFeeChangeBottomSheetDisplayed = source.readInt() != 0
            // The two doubles, totalPaymentAmountToAuthorise and then itemsDiscountAmount, are
            // read at their written positions, around orderReference and the two spend-and-get
            // flags.
            val totalPaymentAmountToAuthorise = source.readDouble()
            val orderReference = source.readString()!!
            val isSpendAndGetValueDelivered = source.readInt() != 0
            val isSpendAndGetAppliedDelivered = source.readInt() != 0
            val itemsDiscountAmount = source.readDouble()
            val isNewUser = source.readInt() != 0
            // Arguments are passed by position, not by name, so their order must match the
            // constructor's parameter order exactly. Swapping two neighbours of the same type,
            // such as two Strings or two Booleans, still compiles but assigns values to the wrong
            // fields.
            return DisplayCustomerDetails(
                firstName, lastName, phoneNumber, addressLines, postalCode, dateOfBirth, fulfilmentTimes,
                fulfilmentTimesFormatted, braintreeClientToken, braintreePayPalMerchantId, issues,
                deliveryAddressGeolocation, isFulfilmentAsapAvailable, hasGooglePay, hasPayPal, hasCash,
                previousSelectedPaymentOption, serviceType, hasMarketingConsentCheckbox,
                customerDetailsMarketingOptIn, customerDetailsMarketingOptInLtkwy, table,
                initialAddress, selectedAddress,
                addressLine1, addressLine2, addressLine3, addressLine4, entrance, floor, door, companyName,
                fulfilmentTime, fulfilmentTimeFormatted, city, area, notesTemp, notes, hasOrderNotes,
                hasKitchenNotes, hasCourierNotes, notesOrderKitchenTitle, notesOrderKitchenLabel,
                notesOrderKitchenPlaceholder, isMainDetailsInitiallyEmpty, isFirstNameError, isLastNameError,
                isPhoneNumberError, isTableError, isAddressError, isOrderNoteError, isKitchenNoteError,
                isCourierNoteError, isLanraLiaReferenceError, isVoucherError, isVoucherLengthError,
                isBottomSheetVisible, firstNameErrorText, lastNameErrorText, phoneErrorText, tableErrorText,
                addressErrorText, addressValidationErrorText, orderNoteErrorText, kitchenNoteErrorText,
                courierNoteErrorText, voucherErrorText, paymentButtonSelectorText, previousSelectedPaymentLabel,
                displayLanraLiaPaymentOption, displayAccountCredit, displayPaymentSelection,
                displayBasketBreakdown, displayVoucher, allVouchers, deliveryOptions, displayTipping,
                orderId, pspReturnUrlDeepLink, isCheckoutEnabled, paymentTypeIconMap,
                scrollPositionFirstName, scrollPositionAddress, scrollPositionNotes, scrollPositionSelectPayment,
                deductionsAvailable, toolbarTitle, ageVerificationErrorText, isAgeVerificationLoading,
                dobErrorText, conversationIdGetCheckout, isPaymentTypeEmptyError, idVerificationState,
                hasDeliveryFeeChangeBottomSheetDisplayed, totalPaymentAmountToAuthorise, orderReference,
                isSpendAndGetValueDelivered, isSpendAndGetAppliedDelivered, itemsDiscountAmount, isNewUser
            )
        }

        /**
         * Returns an array of the requested size with every slot null, which the Parcel machinery
         * then fills when reading arrays of this type.
         */
        override fun newArray(size: Int): Array<DisplayCustomerDetails?> {
            return arrayOfNulls<DisplayCustomerDetails>(size)
        }
    }
}
