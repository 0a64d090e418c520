/*
 * Turns checkout form input events into updated DisplayCustomerDetails snapshots and answers
 * whether those details are ready to submit. applyInputEvent reads the event's text, checks its
 * length against bounds from DisplayCustomerDetailsMapper and writes the value, error flag and
 * message into the matching fields; note events go through buildNotes, which keeps one note per
 * type. isIncomplete combines isDetailsRequired, blank-field checks, isPaymentRequired and the
 * pending check from OrderRules. The class keeps no state beyond its two injected collaborators,
 * so its methods can be called in any order.
 */
package app.checkout.customerdetails

import app.checkout.feature.CheckoutFeatures
import app.order3.FulfilmentType
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.model.DisplayNote
import com.renvalio.checkout.customerdetails.view.events.ApplyTippingCompose as ApplyTipping
import gw.CustomerDetailsField
import gw.CustomerDetailsInputEvent
import notes.NoteType
import rules.OrderRules

/**
 * checkoutFeatures is read only by isDetailsRequired; the mapper supplies the per-event length
 * bounds and error messages used by applyInputEvent.
 */
class CustomerDetailsPresenter(
    private val checkoutFeatures: CheckoutFeatures,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper
) {

    /**
     * Returns a copied snapshot in which only the fields tied to the event's type change; every
     * other field keeps the value from the given details.
     */
    fun applyInputEvent(
        displayCustomerDetails: DisplayCustomerDetails,
        customerDetailsInputEvent: CustomerDetailsInputEvent
    ): DisplayCustomerDetails {
        var result = displayCustomerDetails
        val isFirstName = customerDetailsInputEvent is CustomerDetailsInputEvent.FirstName
        // Stays empty when the value is within bounds, so a valid entry also clears any error text
        // left by an earlier one.
        var text = ""
        // The when covers every event type; None and PlaceOrder carry no text and are validated as
        // an empty string.
        val value = when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstName -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.LastName -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.Phone -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.Table -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.Notes -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.KitchenNotes -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.CourierNotes -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.LanraLiaReference -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.Voucher -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.None, is CustomerDetailsInputEvent.PlaceOrder -> ""
        }

        // The minimum check runs first, so its message wins over the too-long message. For
        // example, with a minimum of 2, typing "A" sets isError and takes the validation message.
        val isError = value.length < displayCustomerDetailsMapper.getMinInputLength(customerDetailsInputEvent)
        val isTooLongError = value.length > displayCustomerDetailsMapper.getMaxInputLength(customerDetailsInputEvent)
        if (isError) {
            text = displayCustomerDetailsMapper.getInputValidationMessage(customerDetailsInputEvent)
        } else if (isTooLongError) {
            text = displayCustomerDetailsMapper.getTooLongErrorMessage(customerDetailsInputEvent)
        }
        when {
            // For first name, phone, table and notes, the flag is raised on either bound, and the
            // text holds whichever message was chosen above.
            isFirstName -> result = result.copy(
                firstName = value,
                isFirstNameError = isError || isTooLongError,
                firstNameErrorText = text
            )
            // Only an over-long last name is flagged as an error
            customerDetailsInputEvent is CustomerDetailsInputEvent.LastName ->
                result = result.copy(
                    lastName = value,
                    isLastNameError = isTooLongError,
                    lastNameErrorText = text
                )
            customerDetailsInputEvent is CustomerDetailsInputEvent.Phone ->
                result = result.copy(
                    phoneNumber = value,
                    isPhoneNumberError = isError || isTooLongError,
                    phoneErrorText = text
                )
            customerDetailsInputEvent is CustomerDetailsInputEvent.Table ->
                result = result.copy(
                    table = value,
                    isTableError = isError || isTooLongError,
                    tableErrorText = text
                )
            // Replaces the order note in the list rather than appending, because buildNotes drops
            // any existing note of the same type.
            customerDetailsInputEvent is CustomerDetailsInputEvent.Notes -> {
                val notes = buildNotes(result, CustomerDetailsField.NOTE, value)
                result = result.copy(
                    notes = notes,
                    isOrderNoteError = isError || isTooLongError,
                    orderNoteErrorText = text
                )
            }
            customerDetailsInputEvent is CustomerDetailsInputEvent.KitchenNotes -> {
                val notes = buildNotes(result, CustomerDetailsField.NOTE_KITCHEN, value)
                result = result.copy(
                    notes = notes,
                    isKitchenNoteError = isError || isTooLongError,
                    kitchenNoteErrorText = text
                )
            }
            customerDetailsInputEvent is CustomerDetailsInputEvent.CourierNotes -> {
                val notes = buildNotes(result, CustomerDetailsField.NOTE_COURIER, value)
                result = result.copy(
                    notes = notes,
                    isCourierNoteError = isError || isTooLongError,
                    courierNoteErrorText = text
                )
            }
            // This event stores no error text; only the flag and the reference code inside the
            // nested payment option change.
            customerDetailsInputEvent is CustomerDetailsInputEvent.LanraLiaReference -> {
                result = result.copy(
                    isLanraLiaReferenceError = isError || isTooLongError,
                    displayLanraLiaPaymentOption = result.displayLanraLiaPaymentOption.copy(
                        referenceCodeLanraLia = value
                    )
                )
            }
            customerDetailsInputEvent is CustomerDetailsInputEvent.Voucher -> {
                result = result.copy(
                    isVoucherError = isError || isTooLongError,
                    voucherErrorText = text,
                    displayVoucher = result.displayVoucher.copy(voucher = value)
                )
            }
            // None leaves the details unchanged; PlaceOrder matches no branch, so it also falls
            // through unchanged.
            customerDetailsInputEvent is CustomerDetailsInputEvent.None -> {
            }
        }
        return result
    }

    /**
     * Returns the first field in error in this fixed order. It falls back to NOTE_KITCHEN both
     * when the kitchen note is in error and when no listed field is, and it never checks
     * order-note or voucher errors.
     */
    fun getCustomerDetailsField(displayCustomerDetails: DisplayCustomerDetails): CustomerDetailsField {
        return when {
            displayCustomerDetails.isFirstNameError -> CustomerDetailsField.FIRST_NAME
            displayCustomerDetails.isLastNameError -> CustomerDetailsField.LAST_NAME
            displayCustomerDetails.isPhoneNumberError -> CustomerDetailsField.PHONE
            displayCustomerDetails.isTableError -> CustomerDetailsField.TABLE
            displayCustomerDetails.isAddressError -> CustomerDetailsField.ADDRESS
            displayCustomerDetails.isCourierNoteError -> CustomerDetailsField.NOTE_COURIER
            else -> CustomerDetailsField.NOTE_KITCHEN
        }
    }

    fun buildNotes(
        displayCustomerDetails: DisplayCustomerDetails,
        customerDetailsField: CustomerDetailsField,
        note: String
    ): List<DisplayNote> {
        // NOTE maps to ORDER, NOTE_COURIER to COURIER, and every other field, including
        // NOTE_KITCHEN, to KITCHEN.
        val noteType = when (customerDetailsField) {
            CustomerDetailsField.NOTE -> NoteType.ORDER
            CustomerDetailsField.NOTE_COURIER -> NoteType.COURIER
            else -> NoteType.KITCHEN
        }
        // The new note goes first and other types follow in their existing order. Every earlier
        // note of the same type is dropped, and an empty note is still added. For example,
        // [KITCHEN "a", ORDER "b"] with NOTE and "c" gives [ORDER "c", KITCHEN "a"].
        val notes = mutableListOf(DisplayNote(type = noteType, note = note))
        displayCustomerDetails.notes.forEach { if (it.type != noteType) notes.add(it) }
        return notes
    }

    /**
     * Always false while the feature flag is off. Because && binds tighter than ||, an address
     * error counts only for delivery and a table error only for dine-in.
     */
    fun isDetailsRequired(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        checkoutFeatures.isOneAppEnabled &&
                    (displayCustomerDetails.isFirstNameError ||
                    displayCustomerDetails.isLastNameError ||
                    displayCustomerDetails.isPhoneNumberError ||
                    displayCustomerDetails.isPaymentTypeEmptyError ||
                    displayCustomerDetails.serviceType == FulfilmentType.DELIVERY && displayCustomerDetails.isAddressError ||
                    displayCustomerDetails.isCourierNoteError ||
                    displayCustomerDetails.isKitchenNoteError ||
                    displayCustomerDetails.serviceType == FulfilmentType.DINE_IN && displayCustomerDetails.isTableError)

    /**
     * The first true branch decides, so a field error reported by isDetailsRequired makes the
     * details incomplete before any blank checks run.
     */
    fun isIncomplete(displayCustomerDetails: DisplayCustomerDetails) = when {
        isDetailsRequired(displayCustomerDetails) -> true
        displayCustomerDetails.firstName.isNullOrBlank() -> true
        displayCustomerDetails.phoneNumber.isNullOrBlank() -> true
        displayCustomerDetails.fulfilmentTime.isNullOrBlank() -> true
        !isPaymentRequired(displayCustomerDetails) -> true
        // For delivery, addressLines must hold at least one entry, since first() throws on an
        // empty list; only the first line is checked for emptiness.
        displayCustomerDetails.serviceType == FulfilmentType.DELIVERY && displayCustomerDetails.addressLines.first()
            .isEmpty() -> true
        // This branch is reached only after isPaymentRequired passed, so a blank type here means
        // the applied balances cover the cost. The details are still incomplete unless the
        // breakdown total is exactly 0.0 and no verification is pending.
        displayCustomerDetails.displayPaymentSelection.selectedPaymentType.isNullOrBlank() -> {
            displayCustomerDetails.displayBasketBreakdown.total != 0.0 || hasPendingOrderState(displayCustomerDetails)
        }
        else -> hasPendingOrderState(displayCustomerDetails)
    }

    /**
     * Must have a payment option selected or account credit / jet pay used to cover the cost.
     */
    fun isPaymentRequired(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        with(displayCustomerDetails) {
            // A balance counts only when its option is both available and applied; otherwise it
            // adds 0.00.
            val lanraLiaAvailable = displayLanraLiaPaymentOption.hasLanraLia
            val lanraLiaApplied = lanraLiaAvailable && displayLanraLiaPaymentOption.lanraLiaApplied
            val accountCreditApplied = displayAccountCredit.hasAccountCredit && displayAccountCredit.isApplied
            val lanraLiaBalance = if (lanraLiaApplied) displayLanraLiaPaymentOption.lanraLiaBalance else 0.00
            val accountCreditBalance = if (accountCreditApplied) displayAccountCredit.balanceLimit else 0.00

            // Basket total plus all other fees minus any discounts
            val totalAmount = displayBasketBreakdown.totalValue.plus(displayTipping.tippingAmount)
                .plus(displayBasketBreakdown.deliveryFee)
                .minus(displayBasketBreakdown.basketDiscount)

            // With balances applied, either coverage or a chosen payment type is enough. For
            // example, balances of 10 and 5 against a total of 12 return true with no type
            // selected, but against 20 they need a selected type.
            when {
                lanraLiaApplied || accountCreditApplied -> {
                    lanraLiaBalance.plus(accountCreditBalance) >= totalAmount || displayPaymentSelection.selectedPaymentType.isNotBlank()
                }
                else -> displayPaymentSelection.selectedPaymentType.isNotBlank()
            }
        }

    /**
     * The pending state comes only from the ID verification state, which OrderRules judges.
     */
    fun hasPendingOrderState(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        OrderRules.isPending(displayCustomerDetails.idVerificationState)

    /**
     * Preset tips always pass; only custom amounts are checked, with both limits inclusive. With a
     * minimum of 1.0 and a maximum of 50.0, a custom 0.5 fails and a custom 50.0 passes.
     */
    fun isTipWithinLimits(displayCustomerDetails: DisplayCustomerDetails, applyTippingCompose: ApplyTipping): Boolean {
        val amount = applyTippingCompose.tipUpdateDetails.tipAmount
        val minimumTip = displayCustomerDetails.displayTipping.tipMinAmount
        val maximumTip = displayCustomerDetails.displayTipping.tipMaxAmount
        return !(applyTippingCompose.tipUpdateDetails.isCustomTipAmount && (amount < minimumTip || amount > maximumTip))
    }
}
