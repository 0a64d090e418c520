/*
 * Turns customer-details screen callbacks into view-model events, each send method building one
 * event and passing it to CustomerDetailsViewModel.onEvent, and supplies the screen's date, money,
 * percent and tip formatting. Most methods wrap their arguments unchanged, while
 * sendFieldValidated, sendTipUpdated and sendPaymentSelected first reshape the input into a
 * different event or value. Tip amounts make a round trip: formatTipAmount renders them in the
 * device locale, and parseAmount reads labels back, stripping the currency symbol and accepting a
 * comma decimal separator. Percent formatting uses the app-selected locale captured at
 * construction, while dates and tip amounts use the JVM default locale.
 */
package app.customerdetails.presenter

import details.PersonalDetails
import checkout.PaymentProvider
import app.checkout.feature.CheckoutFeatures
import app.format.PriceFormatter
import app.locale2.LocaleSource
import androidx.compose.ui.text.input.TextFieldValue as TextValue
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.customerdetails.model.TipUpdateDetails
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.view.events.ApplyTippingCompose as ApplyTipping
import com.renvalio.checkout.customerdetails.view.events.ApplyVoucherCompose as ApplyVoucher
import com.renvalio.checkout.customerdetails.view.events.ClearSelection
import com.renvalio.checkout.customerdetails.view.events.ContinueClicked
import com.renvalio.checkout.customerdetails.view.events.DateOfBirthChanged
import com.renvalio.checkout.customerdetails.view.events.DeleteNoteCompose as DeleteNote
import com.renvalio.checkout.customerdetails.view.events.EmptyEvent
import com.renvalio.checkout.customerdetails.view.events.ClearErrors as ErrorsCleared
import com.renvalio.checkout.customerdetails.view.events.FieldFocusedCompose
import com.renvalio.checkout.customerdetails.view.events.FieldValidated
import com.renvalio.checkout.customerdetails.view.events.GooglePayPaymentCompose
import com.renvalio.checkout.customerdetails.view.events.LoadAllVouchersCompose as LoadAllVouchers
import com.renvalio.checkout.customerdetails.view.events.NotesEnabledChanged
import com.renvalio.checkout.customerdetails.view.events.PayPalBraintreeSelected
import com.renvalio.checkout.customerdetails.view.events.PaymentMethodChanged
import com.renvalio.checkout.customerdetails.view.events.PaymentNone
import com.renvalio.checkout.customerdetails.view.events.PersonalDetailsDisplayed
import com.renvalio.checkout.customerdetails.view.events.ReferenceChanged
import com.renvalio.checkout.customerdetails.view.events.RetryLoad
import com.renvalio.checkout.customerdetails.view.events.RetryRequested
import com.renvalio.checkout.customerdetails.view.events.SaveNotesCompose as SaveNotes
import com.renvalio.checkout.customerdetails.view.events.SelectAddress
import com.renvalio.checkout.customerdetails.view.events.SetBottomSheetStateCompose as SetBottomSheetState
import com.renvalio.checkout.customerdetails.view.events.SetComposeScrollPosition
import com.renvalio.checkout.customerdetails.view.events.TippingEnabledChanged
import com.renvalio.checkout.customerdetails.view.events.TipReset
import com.renvalio.checkout.customerdetails.view.events.UndoNotesCompose
import com.renvalio.checkout.customerdetails.view.events.UndoTipCompose as UndoTip
import com.renvalio.checkout.customerdetails.view.events.UpdateCustomerDetailField
import com.renvalio.checkout.customerdetails.view.events.UpdateCustomerDetailMarketingFlag
import com.renvalio.checkout.customerdetails.view.events.VoucherEntered
import com.renvalio.checkout.customerdetails.view.events.VoucherRemoved
import com.renvalio.checkout.customerdetails.view.events.VoucherSource
import gw.CustomerDetailsField
import gw.CustomerDetailsInputEvent
import notes.NoteType
import customerdetails.viewmodel.CustomerDetailsViewModel
import java.text.NumberFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Keeps the activity only to hand it to the Google Pay event; every dispatched event goes to the
 * one view model given here.
 */
class CustomerDetailsEventDispatcher(
    customerDetailActivity: CustomerDetailsActivity,
    customerDetailsViewModel: CustomerDetailsViewModel,
    private val moneyFormatter: PriceFormatter,
    private val checkoutFeatures: CheckoutFeatures,
    appLocaleManager: LocaleSource
) {
    private val activity = customerDetailActivity
    private val viewModel = customerDetailsViewModel

    /**
     * Built once from the locale selection's current value, so a later change of app language does
     * not reach formatPercent until a new dispatcher is created.
     */
    private val numberFormat = NumberFormat.getNumberInstance(
        appLocaleManager.observeSelection().value.language.locale
    ).apply {
        // Whole numbers print without decimals and at most two decimals are kept, so 10.0 formats
        // as 10 and 7.5 as 7.5, or 7,5 in a comma-decimal locale.
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }

    fun sendCancelEvent() {
        viewModel.onEvent(EmptyEvent)
    }

    fun sendReferenceChanged(referenceOriginal: String) {
        viewModel.onEvent(ReferenceChanged(referenceOriginal))
    }

    fun sendFieldNoteChanged(
        customerDetailsFieldNotes: CustomerDetailsField,
        noteOriginal: String
    ) {
        viewModel.onEvent(UndoNotesCompose(customerDetailsFieldNotes, noteOriginal))
    }

    fun sendPersonalDetailsDisplayed(displayPersonalDetails: PersonalDetails) {
        viewModel.onEvent(PersonalDetailsDisplayed(displayPersonalDetails))
    }

    fun sendTipAmountChanged(tippingAmount: Double) {
        viewModel.onEvent(UndoTip(tippingAmount))
    }

    /**
     * Fulfilment time travels as a generic field update keyed by FULFILMENT_TIME rather than as a
     * dedicated event.
     */
    fun sendFulfilmentTimeChanged(fulfilmentTime: String) {
        viewModel.onEvent(
            UpdateCustomerDetailField(CustomerDetailsField.FULFILMENT_TIME, fulfilmentTime)
        )
    }

    /**
     * Only the text of the TextFieldValue is forwarded; its selection and composition are dropped.
     * Fields outside the nine mapped ones, such as FULFILMENT_TIME, still produce a FieldValidated
     * event, carrying CustomerDetailsInputEvent.None.
     */
    fun sendFieldValidated(fieldValidationInfo: Pair<CustomerDetailsField, TextValue>) {
        val (field, text) = fieldValidationInfo
        val customerDetailsInputEvent = when(field) {
            CustomerDetailsField.FIRST_NAME -> CustomerDetailsInputEvent.FirstName(text.text)
            CustomerDetailsField.LAST_NAME -> CustomerDetailsInputEvent.LastName(text.text)
            CustomerDetailsField.PHONE -> CustomerDetailsInputEvent.Phone(text.text)
            CustomerDetailsField.TABLE -> CustomerDetailsInputEvent.Table(text.text)
            CustomerDetailsField.NOTE -> CustomerDetailsInputEvent.Notes(text.text)
            CustomerDetailsField.NOTE_KITCHEN -> CustomerDetailsInputEvent.KitchenNotes(text.text)
            CustomerDetailsField.NOTE_COURIER -> CustomerDetailsInputEvent.CourierNotes(text.text)
            CustomerDetailsField.JET_PAY_REFERENCE -> CustomerDetailsInputEvent.LanraLiaReference(text.text)
            CustomerDetailsField.VOUCHER -> CustomerDetailsInputEvent.Voucher(text.text)
            else -> CustomerDetailsInputEvent.None
        }
        viewModel.onEvent(FieldValidated(customerDetailsInputEvent))
    }

    fun sendTipReset() {
        viewModel.onEvent(TipReset)
    }

    fun sendVoucherEntered(voucher: String) {
        viewModel.onEvent(VoucherEntered(voucher))
    }

    fun sendNotesEnabledChanged(enabled: Boolean) {
        viewModel.onEvent(NotesEnabledChanged(enabled))
    }

    fun sendTippingEnabledChanged(enabled: Boolean) {
        viewModel.onEvent(TippingEnabledChanged(enabled))
    }

    /**
     * Whatever tipAmount the caller set is replaced by the value parsed from tipAmountLabel, so an
     * unreadable label applies a tip of 0.0.
     */
    fun sendTipUpdated(tipUpdateDetails: TipUpdateDetails) {
        val tipAmount = parseAmount(
            tipUpdateDetails.tipAmountLabel,
            tipUpdateDetails.hasCurrencySymbol
        )
        val amendedTipUpdate = tipUpdateDetails.copy(tipAmount = tipAmount)
        viewModel.onEvent(ApplyTipping(amendedTipUpdate))
    }

    fun sendVoucherApplied(voucher: String, source: VoucherSource) {
        viewModel.onEvent(ApplyVoucher(voucher, source))
    }

    fun sendRetryRequested() {
        viewModel.onEvent(RetryRequested)
    }

    fun sendContinueClicked() {
        viewModel.onEvent(ContinueClicked)
    }

    fun sendNoteTypeSelected(noteType: NoteType) {
        viewModel.onEvent(DeleteNote(noteType))
    }

    fun sendFieldsReset() {
        viewModel.onEvent(ClearSelection)
    }

    /**
     * Formats the date part of the ZonedDateTime as it stands in its own zone, using the JVM
     * default locale rather than the app-selected locale behind numberFormat; the exact pattern
     * varies by locale.
     */
    fun formatShortDate(date: ZonedDateTime): String {
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(date)
    }

    /**
     * The second argument to formatPriceTruncated is fixed to true; only withTruncation varies per
     * call.
     */
    fun formatMoney(value: Double, withTruncation: Boolean): String {
        return moneyFormatter.formatPriceTruncated(value, true, withTruncation)
    }

    /**
     * The value is printed as given, not scaled by 100, so 12.5 becomes 12.5% and 0.5 becomes
     * 0.5%.
     */
    fun formatPercent(value: Double): String {
        return numberFormat.format(value) + "%"
    }

    // Labels that cannot be parsed as a number count as zero.
    fun parseAmount(chipLabel: String, hasCurrencySymbol: Boolean): Double {
        // Only a NumberFormatException from the conversion is turned into zero; any other
        // exception propagates to the caller.
        return try {
            val currencySymbol = moneyFormatter.currencySymbol()
            val amount = when {
                hasCurrencySymbol -> {
                    // For example, label € 2,50 with symbol € leaves " 2,50" after removal,
                    // trimming gives 2,50 and the comma swap gives 2.50, parsed as 2.5.
                    chipLabel.replace(currencySymbol, "").trim().replace(",", ".")
                }
                else -> chipLabel.replace(",", ".")
            }
            // A label that still holds more than one separator after the swap fails here, such as
            // 1,234.50 turning into 1.234.50, and the result is 0.0.
            amount.toDouble()
        } catch (e: NumberFormatException) {
            0.00
        }
    }

    /**
     * Always two decimals in the JVM default locale, so 3.0 gives 3.00, or 3,00 where the comma is
     * the decimal separator, which parseAmount converts back.
     */
    fun formatTipAmount(tippingAmount: Double): String {
        return String.format(Locale.getDefault(), "%.2f", tippingAmount)
    }

    fun sendMarketingOptInChanged(isVisible: Boolean) {
        viewModel.onEvent(SetBottomSheetState(isVisible))
    }

    fun sendEmailOptInChanged(isChecked: Boolean) {
        viewModel.onEvent(UpdateCustomerDetailMarketingFlag(isChecked))
    }

    fun sendFieldFocused(customerDetailsField: CustomerDetailsField) {
        viewModel.onEvent(FieldFocusedCompose(customerDetailsField))
    }

    fun sendPromptDismissed() {
        viewModel.onEvent(SelectAddress())
    }

    fun sendErrorsCleared() {
        viewModel.onEvent(ErrorsCleared)
    }

    /**
     * Checks run in order: a selected Google Pay type sends an event carrying the activity, and a
     * selected PayPal Braintree type counts only while isPayPalSdkEnabled. Every other case,
     * including deselecting either provider or PayPal with the SDK off, sends PaymentNone. Types
     * are compared against the providers' value strings.
     */
    fun sendPaymentSelected(paymentInformation: Pair<String, Boolean>) {
        val (paymentType, isSelected) = paymentInformation

        when {
            paymentType == PaymentProvider.GOOGLE_PAY.value && isSelected ->
                viewModel.onEvent(GooglePayPaymentCompose(activity))

            paymentType == PaymentProvider.PAY_PAL_BRAINTREE.value &&
                checkoutFeatures.isPayPalSdkEnabled && isSelected ->
                viewModel.onEvent(PayPalBraintreeSelected)

            else -> viewModel.onEvent(PaymentNone)
        }
    }

    fun sendPaymentRetried() {
        viewModel.onEvent(RetryLoad)
    }

    fun sendVoucherRemoved(voucher: String) {
        viewModel.onEvent(VoucherRemoved(voucher))
    }

    /**
     * errorHeight may be null and is passed through unchanged, with the event's first argument
     * fixed to true.
     */
    fun sendErrorShown(errorHeight: Int?) {
        viewModel.onEvent(LoadAllVouchers(true, errorHeight))
    }

    fun sendFieldNoteUpdated(customerDetailsFieldNotes: CustomerDetailsField, noteNew: String) {
        viewModel.onEvent(SaveNotes(customerDetailsFieldNotes, noteNew))
    }

    fun sendPaymentMethodChanged(displayPaymentSelection: DisplayPaymentSelection) {
        viewModel.onEvent(PaymentMethodChanged(displayPaymentSelection))
    }

    /**
     * Pairs the field with its measured height in a scroll-position event.
     */
    fun sendFieldHeightChanged(customerDetailsField: CustomerDetailsField, height: Float) {
        viewModel.onEvent(SetComposeScrollPosition(customerDetailsField, height))
    }

    /**
     * Forwarded as the raw string, without parsing.
     */
    fun sendDateOfBirthChanged(dateOfBirthUtcString: String) {
        viewModel.onEvent(DateOfBirthChanged(dateOfBirthUtcString))
    }
}
