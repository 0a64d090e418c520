/*
 * Turns checkout data from the domain layer and the address book into the DisplayCustomerDetails
 * model that the customer details screen shows, and turns the edited model back into the checkout
 * update and pay requests for the checkout API. On load, mapDomainDetailToCustomerDetailState
 * hands off to mapDomainToDisplay, which resolves contact details, address lines, fulfilment
 * times, notes, payment options, tipping and marketing consent. It then may add address book
 * extras and a valid voucher on top. After that the screen calls the smaller helpers for
 * validation messages, address selection and money totals, and finally toCheckoutUpdate and
 * toPayCheckoutRequest to build requests from the edited model. Text comes from the injected
 * Resources, and several choices depend on checkoutFeatures flags and on per-country
 * configurations read through forCountry().
 */
package checkout.customerdetails.mapper

import app.validation.AddressFormatter
import app.validation.CountryPostcodeMessages
import checkout.analytics.CheckoutAnalytics
import android.content.res.Resources
import auth.AuthStateProvider
import auth.userDetailsOf
import checkout.ui.R
import checkoutdomain.CheckoutDetails
import checkoutdomain.DomainLastUsedPayment
import checkoutdomain.DomainPaymentPartner
import notes.NoteType as DisplayNoteType
import checkoutmodel.PreviousSelectedPaymentOption
import checkoutmodel.VoucherErrorReason
import checkoutmodel.VoucherStatusType
import app.checkout.model.CheckoutUpdateRequest
import com.renvalio.checkout.api.model.request.AdditionalData
import com.renvalio.checkout.api.model.request.MethodsItem
import com.renvalio.checkout.api.model.request.PayCheckoutRequest
import com.renvalio.checkout.api.model.request.VoucherUpdate
import com.renvalio.checkout.api.model.response.Address
import com.renvalio.checkout.api.model.response.AddressAdditionalInformation
import com.renvalio.checkout.api.model.response.AvailablePaymentTypesItem
import com.renvalio.checkout.api.model.response.CheckoutGeolocation
import com.renvalio.checkout.api.model.response.CheckoutLocation
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.Courier
import com.renvalio.checkout.api.model.response.CustomAmount
import com.renvalio.checkout.api.model.response.CustomerUpdate
import com.renvalio.checkout.api.model.response.FixedAmount
import com.renvalio.checkout.api.model.response.FixedAmountGet
import com.renvalio.checkout.api.model.response.FulfilmentUpdate
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.api.model.response.Note
import com.renvalio.checkout.api.model.response.Notes
import com.renvalio.checkout.api.model.response.Scheduled
import com.renvalio.checkout.api.model.response.Table
import com.renvalio.checkout.api.model.response.Time
import com.renvalio.checkout.api.model.response.TimeFulfilment
import com.renvalio.checkout.api.model.response.Tipping
import com.renvalio.checkout.api.model.response.Voucher
import com.renvalio.checkout.customerdetails.model.DisplayAccountCredit
import com.renvalio.checkout.customerdetails.model.DisplayBasketBreakdown
import com.renvalio.checkout.customerdetails.model.DisplayChoice
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.model.DisplayFulfilmentTime
import com.renvalio.checkout.customerdetails.model.DisplayIssue
import com.renvalio.checkout.customerdetails.model.DisplayItem
import com.renvalio.checkout.customerdetails.model.DisplayLanraLiaPaymentOption
import com.renvalio.checkout.customerdetails.model.DisplayNote
import com.renvalio.checkout.customerdetails.model.DisplayPaymentMethod
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.customerdetails.model.DisplayTipping
import com.renvalio.checkout.customerdetails.model.DisplayTippingChip
import com.renvalio.checkout.customerdetails.model.DisplayVoucher
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.location.MapValidationDestination
import app.tallevik.BooleanCountryFlag
import app.tallevik.CurrencyIconConfig
import app.tallevik.PayLabelConfig as LanraLiaLabelConfig
import app.tallevik.PayReferenceLabelConfig as LanraLiaReferenceLabelConfig
import app.tallevik.MarketingConsentConfig as MarketingConsentConfiguration
import app.tallevik.PayPalReturnUrlConfig
import app.tallevik.PaymentStatusUrlConfig
import app.tallevik.TippingSubtitleConfig
import marketing.preferences.ShouldCaptureMarketingConsentDefaultOptInUseCase
import marketing.preferences.ShouldCaptureMarketingConsentDefaultOptOutUseCase
import customerdetailsui.AddressDisplayError
import gw.CustomerDetailsInputEvent
import customerdetailsui.CustomerDetailsState
import time.formatting.DayOfWeekUtils
import app.checkout.feature.CheckoutFeatures
import app.format.PrettyDateFormatter
import app.format.PriceFormatter
import geolocation.AddressDetailChecker
import geolocation.AddressGeolocationChecks
import app.locale2.LocaleSource
import customerdetails.OptInStatus
import payments.IdVerifiedMapper
import app.consent.MarketingConsentType
import payments.PayPalPaymentBehaviour
import payments.PaymentIntegration
import payments.SelectedPaymentKind
import app.address2.AddressKind
import result.Result2
import result.mapFailure
import app.order3.FulfilmentType
import validation.ValidationExpressionProvider
import java.text.ParseException
import java.util.Currency
import kotlin.math.roundToInt

/**
 * Every constructor field is a val, so the mapper keeps no state of its own. Results depend on the
 * arguments plus the injected resources, formatters, feature flags and country configurations.
 * applyVoucher and toPayCheckoutRequest do write into the DisplayCustomerDetails they receive, so
 * callers see those changes on their own object.
 */
class DisplayCustomerDetailsMapper(
    private val resources: Resources,
    private val prettyDateFormatter: PrettyDateFormatter,
    private val shouldCaptureMarketingConsentDefaultOptInUseCase: ShouldCaptureMarketingConsentDefaultOptInUseCase,
    private val shouldCaptureMarketingConsentDefaultOptOutUseCase: ShouldCaptureMarketingConsentDefaultOptOutUseCase,
    private val marketingConsentInfo: MarketingConsentConfiguration.MarketingConsentInfo,
    private val validationExpressionProvider: ValidationExpressionProvider,
    private val appLocaleManager: LocaleSource,
    private val moneyFormatter: PriceFormatter,
    private val validateAddressConfiguration: AddressFormatter,
    private val missingZipcodeErrorConfiguration: CountryPostcodeMessages,
    private val lanraLiaLabelConfiguration: LanraLiaLabelConfig,
    private val lanraLiaReferenceLabelConfiguration: LanraLiaReferenceLabelConfig,
    private val tippingCurrencySymbolConfiguration: CurrencyIconConfig,
    private val tippingInfoTextConfiguration: TippingSubtitleConfig,
    private val pspUrlCountryConfiguration: PaymentStatusUrlConfig,
    private val addressAdditionalDetailsConfiguration: BooleanCountryFlag,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val checkoutFeatures: CheckoutFeatures,
    private val resolveDisableDateOfBirthVerificationValue: ResolveDisableDateOfBirthVerification,
    private val paypalClientMetaDataConfiguration: PayPalReturnUrlConfig
) {
    fun getVoucherStatusMessage(
        voucherStatusType: VoucherStatusType?,
        voucherErrorReason: VoucherErrorReason? = null
    ): String {
        // VALID and a null status both give empty text, so a valid or absent voucher shows no
        // message. Only INELIGIBLE looks at the reason. That reason defaults to null, and a null
        // reason falls to the empty else branch of getVoucherErrorReasonMessage.
        return when (voucherStatusType) {
            VoucherStatusType.VALID,
            null -> ""
            VoucherStatusType.UNAVAILABLE -> resources.getString(
                R.string.checkout_details_voucher_error_unavailable
            )
            VoucherStatusType.EXPIRED -> resources.getString(
                R.string.checkout_details_voucher_error_expired
            )
            VoucherStatusType.REDEEMED -> resources.getString(
                R.string.checkout_details_voucher_error_redeemed
            )
            VoucherStatusType.INELIGIBLE -> getVoucherErrorReasonMessage(
                voucherErrorReason
            )
            VoucherStatusType.UNKNOWN -> resources.getString(
                R.string.checkout_details_voucher_error_general
            )
        }
    }

    /**
     * A LanraLia reference has a maximum length but produces no too-long message. None also gives
     * empty text.
     */
    fun getTooLongErrorMessage(customerDetailsInputEvent: CustomerDetailsInputEvent): String {
        // Each message is formatted with the same integer that getMaxInputLength returns for that
        // event, so the text quotes that limit. KitchenNotes, Notes and CourierNotes share one
        // message, but each still passes its own event to get its limit.
        return when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstName -> resources.getString(
                R.string.customer_details_form_label_error_first_name_too_long,
                getMaxInputLength(customerDetailsInputEvent)
            )
            is CustomerDetailsInputEvent.LastName -> resources.getString(
                R.string.customer_details_form_label_error_last_name_too_long,
                getMaxInputLength(customerDetailsInputEvent)
            )
            is CustomerDetailsInputEvent.Phone -> resources.getString(
                R.string.customer_details_form_label_error_phone_too_long,
                getMaxInputLength(customerDetailsInputEvent)
            )
            is CustomerDetailsInputEvent.Table -> resources.getString(
                R.string.customer_details_form_label_error_table_too_long,
                getMaxInputLength(customerDetailsInputEvent)
            )
            is CustomerDetailsInputEvent.KitchenNotes,
            is CustomerDetailsInputEvent.Notes,
            is CustomerDetailsInputEvent.CourierNotes -> resources.getString(
                R.string.customer_details_form_label_error_note_too_long,
                getMaxInputLength(customerDetailsInputEvent)
            )
            is CustomerDetailsInputEvent.LanraLiaReference -> ""
            is CustomerDetailsInputEvent.Voucher -> resources.getString(
                R.string.customer_details_form_label_error_voucher_too_long,
                getMaxInputLength(customerDetailsInputEvent)
            )
            is CustomerDetailsInputEvent.None, is CustomerDetailsInputEvent.PlaceOrder -> ""
        }
    }

    fun getMaxInputLength(customerDetailsInputEvent: CustomerDetailsInputEvent): Int {
        // Limits are read from integer resources on every call rather than cached. None and
        // PlaceOrder have no input field, so they return Int.MIN_VALUE, a value below any real
        // length, instead of throwing.
        return when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstName -> resources.getInteger(
                R.integer.customer_details_form_max_first_name_length
            )
            is CustomerDetailsInputEvent.LastName -> resources.getInteger(
                R.integer.customer_details_form_max_last_name_length
            )
            is CustomerDetailsInputEvent.Phone -> resources.getInteger(
                R.integer.customer_details_form_max_phone_length
            )
            is CustomerDetailsInputEvent.Table -> resources.getInteger(
                R.integer.customer_details_form_max_table_length
            )
            is CustomerDetailsInputEvent.KitchenNotes -> resources.getInteger(
                R.integer.customer_details_form_max_kitchen_notes_length
            )
            is CustomerDetailsInputEvent.Notes -> resources.getInteger(
                R.integer.customer_details_form_max_kitchen_notes_length
            )
            is CustomerDetailsInputEvent.CourierNotes -> resources.getInteger(
                R.integer.customer_details_form_max_courier_notes_length
            )
            is CustomerDetailsInputEvent.LanraLiaReference -> resources.getInteger(
                R.integer.customer_details_form_max_jet_pay_reference_length
            )
            is CustomerDetailsInputEvent.Voucher -> resources.getInteger(
                R.integer.customer_details_form_max_voucher_length
            )
            is CustomerDetailsInputEvent.None, is CustomerDetailsInputEvent.PlaceOrder -> Int.MIN_VALUE
        }
    }

    fun getVoucherErrorReasonMessage(voucherErrorReason: VoucherErrorReason?): String {
        // Each listed reason maps to one ineligibility string. A null reason, or a reason without
        // a branch here, falls to else and gives empty text.
        return when (voucherErrorReason) {
            VoucherErrorReason.RESTAURANT -> resources.getString(
                R.string.checkout_details_voucher_error_ineligible_restaurant
            )
            VoucherErrorReason.CUSTOMER -> resources.getString(
                R.string.checkout_details_voucher_error_ineligible_customer
            )
            VoucherErrorReason.CUISINE -> resources.getString(
                R.string.checkout_details_voucher_error_ineligible_cuisine
            )
            VoucherErrorReason.LOCATION -> resources.getString(
                R.string.checkout_details_voucher_error_ineligible_location
            )
            VoucherErrorReason.TIME -> resources.getString(
                R.string.checkout_details_voucher_error_ineligible_time
            )
            VoucherErrorReason.DAY ->
                resources.getString(R.string.checkout_details_voucher_error_ineligible_day)
            VoucherErrorReason.SERVICE_TYPE ->
                resources.getString(R.string.checkout_details_voucher_error_ineligible_service_type)
            VoucherErrorReason.PLATFORM ->
                resources.getString(R.string.checkout_details_voucher_error_ineligible_platform)
            VoucherErrorReason.MINIMUM_ORDERS ->
                resources.getString(R.string.checkout_details_voucher_error_ineligible_min_orders)
            VoucherErrorReason.MAXIMUM_ORDERS ->
                resources.getString(R.string.checkout_details_voucher_error_ineligible_max_orders)
            VoucherErrorReason.MINIMUM_ORDER_VALUE_NOT_MET ->
                resources.getString(
                    R.string.checkout_details_voucher_error_ineligible_min_order_not_met
                )
            VoucherErrorReason.VOUCHER_BALANCE_NOT_MET ->
                resources.getString(
                    R.string.checkout_details_voucher_error_ineligible_voucher_balance_not_met
                )
            else -> ""
        }
    }

    fun getInputValidationMessage(customerDetailsInputEvent: CustomerDetailsInputEvent): String {
        // Only FirstName, Phone and Table produce a message; every other event gives empty text.
        // Phone quotes the minimum from getMinInputLength, while FirstName and Table use fixed
        // mandatory-field messages with no arguments.
        return when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstName -> {
                resources.getString(R.string.customer_details_form_validation_mandatory_first_name)
            }
            is CustomerDetailsInputEvent.Phone -> resources.getString(
                R.string.customer_details_form_label_error_phone_too_short,
                getMinInputLength(customerDetailsInputEvent)
            )
            is CustomerDetailsInputEvent.Table -> resources.getString(
                R.string.customer_details_form_validation_mandatory_table_number
            )
            else -> ""
        }
    }

    fun getMinInputLength(customerDetailsInputEvent: CustomerDetailsInputEvent): Int {
        // Covers the same three events as getInputValidationMessage. Every other event returns
        // Int.MIN_VALUE, so any length is at or above it.
        return when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstName -> resources.getInteger(
                R.integer.customer_details_form_min_first_name_length
            )
            is CustomerDetailsInputEvent.Phone -> resources.getInteger(
                R.integer.customer_details_form_min_phone_length
            )
            is CustomerDetailsInputEvent.Table -> resources.getInteger(
                R.integer.customer_details_form_min_table_length
            )
            else -> Int.MIN_VALUE
        }
    }

    private fun getPaymentSelectionLabel(
        hasCash: Boolean,
        previousSelectedPaymentOption: PreviousSelectedPaymentOption?
    ): String {
        // GooglePay and PayPal get their own labels. Cash and Card share one label, which mentions
        // cash only when hasCash is true. Null, or any other option, gives empty text.
        return when (previousSelectedPaymentOption) {
            is PreviousSelectedPaymentOption.GooglePay -> resources.getString(
                R.string.checkout_details_payment_radio_button_google_pay
            )
            is PreviousSelectedPaymentOption.PayPal -> resources.getString(
                R.string.checkout_details_payment_radio_button_pay_pal
            )
            is PreviousSelectedPaymentOption.Cash,
            is PreviousSelectedPaymentOption.Card -> if (hasCash) {
                resources.getString(R.string.checkout_details_payment_radio_button_cash_card)
            } else {
                resources.getString(R.string.checkout_details_payment_radio_button_card)
            }
            else -> ""
        }
    }

    private fun mapPaymentType(
        previousSelectedPaymentOption: PreviousSelectedPaymentOption?
    ): SelectedPaymentKind {
        // Groups options the same way getPaymentSelectionLabel does, so the kind and the label
        // agree. Cash and Card both become CASH_CARD, and null or unmatched options become NONE.
        return when (previousSelectedPaymentOption) {
            is PreviousSelectedPaymentOption.GooglePay -> SelectedPaymentKind.GOOGLE_PAY
            is PreviousSelectedPaymentOption.PayPal -> SelectedPaymentKind.PAY_PAL
            is PreviousSelectedPaymentOption.Cash,
            is PreviousSelectedPaymentOption.Card -> SelectedPaymentKind.CASH_CARD
            else -> SelectedPaymentKind.NONE
        }
    }

    private fun getPaymentCardLabel(hasCash: Boolean): String {
        // The cash-and-card wording is chosen only when hasCash is true; otherwise the card-only
        // text is used.
        return if (hasCash) {
            resources.getString(R.string.checkout_details_payment_cash_card)
        } else {
            resources.getString(R.string.checkout_details_payment_card)
        }
    }

    fun isDeliveryAddressComplete(displayCustomerDetails: DisplayCustomerDetails): Boolean {
        return displayCustomerDetails.serviceType == FulfilmentType.DELIVERY &&
            displayCustomerDetails.selectedAddress != null &&
            !hasValidGeolocation(displayCustomerDetails)
    }

    fun removeBlankLines(addressLines: List<String>): List<String> {
        // isBlank also drops lines made only of spaces, so ["1 High St", " ", ""] becomes ["1 High
        // St"]. The kept lines stay in their original order.
        return addressLines.filter { !it.isBlank() }
    }

    fun resolveNotesLabel(hasOrderNotes: Boolean): String {
        return if (hasOrderNotes) {
            resources.getString(R.string.checkout_details_order_notes)
        } else {
            resources.getString(R.string.checkout_details_kitchen_notes)
        }
    }

    fun resolveAddNoteHint(
        serviceType: FulfilmentType,
        hasOrderNotes: Boolean,
        hasKitchenNotes: Boolean
    ): String {
        // Order notes take precedence over kitchen notes. When both flags are set, the order-note
        // hint is used, with a separate text for dine-in. With neither flag set, the hint is
        // empty.
        return if (hasOrderNotes) {
            if (serviceType == FulfilmentType.DINE_IN) {
                resources.getString(R.string.customer_details_form_hint_add_note_dine_in_compose)
            } else {
                resources.getString(R.string.customer_details_form_hint_add_note_compose)
            }
        } else if (hasKitchenNotes) {
            resources.getString(R.string.customer_details_form_hint_add_note_kitchen_compose)
        } else {
            ""
        }
    }

    fun resolveLeaveNoteLabel(
        serviceType: FulfilmentType,
        hasOrderNotes: Boolean,
        hasKitchenNotes: Boolean
    ): String {
        // Uses exactly the same branching as resolveAddNoteHint, so the label and its placeholder
        // always describe the same kind of note.
        return if (hasOrderNotes) {
            if (serviceType == FulfilmentType.DINE_IN) {
                resources.getString(R.string.customer_details_form_label_leave_note_dine_in_compose)
            } else {
                resources.getString(R.string.customer_details_form_label_leave_note_compose)
            }
        } else if (hasKitchenNotes) {
            resources.getString(
                R.string.customer_details_form_label_leave_note_kitchen_compose
            )
        } else {
            ""
        }
    }

    fun normalisePhoneNumber(phoneNumber: String?): String? {
        // Removes every "(0)" first and then every space, so "+12 (0)34 567" becomes "+1234567". A
        // null number stays null, and other characters such as dashes are kept.
        return phoneNumber?.replace("(0)", "")?.replace(" ", "")
    }

    private fun mapFulfilmentTimes(
        fulfilmentTimes: List<TimeFulfilment>
    ): List<DisplayFulfilmentTime> {
        // Keeps only the from and to of each slot, in input order. That way the indices line up
        // with fulfilmentTimesFormatted, which is built from the same domain list.
        return fulfilmentTimes.map { DisplayFulfilmentTime(it.from, it.to) }
    }

    private fun selectAddressLines(
        addressDomain: List<String> = emptyList(),
        address: ConsumerAddress?
    ): List<String> {
        // Always returns exactly four entries. An address book address wins over the domain lines,
        // and its null lines become empty strings. normaliseAddressLines and
        // selectAddressLinesForDisplay read index 3, so they rely on this length.
        return if (address == null) {
            padAddressLines(addressDomain)
        } else {
            listOf(
                address.line1 ?: "",
                address.line2 ?: "",
                address.line3 ?: "",
                address.line4 ?: ""
            )
        }
    }

    private fun padAddressLines(addressDomain: List<String>): List<String> {
        // Pads or truncates to four lines: ["a", "b"] gives ["a", "b", "", ""], and a fifth domain
        // line is dropped.
        val line1 = if (addressDomain.isEmpty()) "" else addressDomain[0]
        val line2 = if (addressDomain.isEmpty() || addressDomain.size < 2) "" else addressDomain[1]
        val line3 = if (addressDomain.isEmpty() || addressDomain.size < 3) "" else addressDomain[2]
        val line4 = if (addressDomain.isEmpty() || addressDomain.size < 4) "" else addressDomain[3]
        return listOf(line1, line2, line3, line4)
    }

    /**
     * With the AU address form, clears the two lines that [selectAddressLinesForDisplay] shows
     * as city and area; blank lines are left as they are.
     */
    private fun normaliseAddressLines(
        addressFourLinesSelected: List<String>
    ): List<String> {
        return if (checkoutFeatures.isAddressAuEnabled) {
            // The fourth line decides which pair is cleared. When it is empty, indices 1 and 2 are
            // cleared; otherwise indices 2 and 3. For example, ["Unit 1", "Town", "Region", ""]
            // becomes ["Unit 1", "", "", ""].
            val indexesToKeepBeforeShift = if (addressFourLinesSelected[3] == "") {
                setOf(1, 2)
            } else {
                setOf(2, 3)
            }

            addressFourLinesSelected.mapIndexed { index, line ->
                if (index !in indexesToKeepBeforeShift) line else {
                    if (line.isBlank()) line else ""
                }
            }
        } else {
            // Without the AU flag, the four lines pass through unchanged.
            return addressFourLinesSelected
        }
    }

    fun getAddressErrorMessage(addressDisplayError: AddressDisplayError): String {
        // Line-level errors use fixed strings. Other takes its string resource id from
        // missingZipcodeErrorConfiguration for the current country.
        return when (addressDisplayError) {
            is AddressDisplayError.Line1Missing -> resources.getString(
                R.string.customer_details_form_validation_address_line1_missing
            )
            is AddressDisplayError.CityMissing -> resources.getString(
                R.string.customer_details_form_validation_address_city_missing
            )
            is AddressDisplayError.Line1CityMissing -> resources.getString(
                R.string.customer_details_form_validation_address_line1_city_missing
            )
            is AddressDisplayError.Other -> resources.getString(
                missingZipcodeErrorConfiguration.forCountry()
            )
        }
    }

    /**
     * The formatter receives a factory that builds the validation regex from a string resource on
     * demand. The formatter's error becomes the address error the checkout shows.
     */
    fun validateAddress(consumerAddress: ConsumerAddress): Result2<AddressDisplayError, String> {
        // The formatter to run is chosen per country. mapFailure leaves a success and its String
        // untouched, and replaces a failure with its displayError.
        return validateAddressConfiguration.forCountry().invoke(
            consumerAddress
        ) {
            Regex(
                resources.getString(validationExpressionProvider.resourceId)
            )
        }
            .mapFailure { it.displayError }
    }

    private fun resolveMarketingConsentOption(
        hasMarketingConsentCheckbox: Boolean
    ): OptInStatus {
        // With hasMarketingConsentCheckbox false, the result is OPT_IN_NOT_SHOWN whatever the
        // type. Otherwise DEFAULT_OPT_IN starts as OPTED_IN and DEFAULT_OPT_OUT starts as
        // OPTED_OUT.
        return when {
            marketingConsentInfo.marketingConsentType ==
                MarketingConsentType.DEFAULT_OPT_IN &&
                hasMarketingConsentCheckbox -> OptInStatus.OPTED_IN
            marketingConsentInfo.marketingConsentType ==
                MarketingConsentType.DEFAULT_OPT_OUT &&
                hasMarketingConsentCheckbox -> OptInStatus.OPTED_OUT
            else -> OptInStatus.OPT_IN_NOT_SHOWN
        }
    }

    fun hasValidGeolocation(displayCustomerDetails: DisplayCustomerDetails): Boolean {
        // The null check comes first, and && short-circuits, so the !! is reached only when that
        // read is non-null. The result then combines AddressGeolocationChecks.isPinned on the
        // geolocation with isValidCoordinate on its source.
        return displayCustomerDetails.deliveryAddressGeolocation != null &&
            displayCustomerDetails.deliveryAddressGeolocation!!.run {
                AddressGeolocationChecks.isPinned(this) &&
                    !AddressGeolocationChecks.isValidCoordinate(
                        this.source
                    )
            }
    }

    private fun selectPostalCode(postalCode: String = "", addressBookAddress: ConsumerAddress?): String {
        // An address book address decides the postcode even when its zipCode is null. In that case
        // the result is empty text; it does not fall back to postalCode.
        return if (addressBookAddress != null) {
            addressBookAddress.zipCode ?: ""
        } else {
            postalCode
        }
    }

    private fun selectCity(city: String?, cityAu: String, address: ConsumerAddress? = null): String? {
        // Without an address book address, the AU flag picks between the AU value taken from the
        // lines and the domain city. With an address and the AU flag, the count of non-blank lines
        // decides. Exactly three means line2 is the city, otherwise line3 is, so ["1 Road",
        // "Town", "Region", ""] gives "Town". The cityAu fallback applies only when that line is
        // null, not when it is blank.
        return if (address == null) {
            if (checkoutFeatures.isAddressAuEnabled) {
                cityAu
            } else {
                city
            }
        } else {
            if (checkoutFeatures.isAddressAuEnabled) {
                val addressLines = arrayOf(
                    address.line1 ?: "", address.line2 ?: "",
                    address.line3 ?: "", address.line4 ?: ""
                )
                val validValues = addressLines.asList().filter { !it.isBlank() }
                if (validValues.size == 3) {
                    address.line2 ?: cityAu
                } else {
                    address.line3 ?: cityAu
                }
            } else {
                // Outside AU, the address book city is used, with null becoming empty text. The
                // function can return null only through the no-address branch, when the domain
                // city is null.
                address.city ?: ""
            }
        }
    }

    private fun selectAreaForAddress(
        area: String = "",
        areaAu: String,
        addressBookAddress: ConsumerAddress? = null
    ): String {
        // Under the AU flag, the area always comes from the address lines (areaAu). Without the
        // flag, the domain area is used only when there is no address book address; with one, the
        // area is empty.
        return if (addressBookAddress == null) {
            if (checkoutFeatures.isAddressAuEnabled) {
                areaAu
            } else {
                area
            }
        } else {
            if (checkoutFeatures.isAddressAuEnabled) {
                areaAu
            } else {
                ""
            }
        }
    }

    private fun selectAddressLinesForDisplay(addressFourLinesSelected: List<String>): List<String> {
        // Picks the city and area pair by the same fourth-line rule as normaliseAddressLines. It
        // must receive the lines before normalising, because the normalised list has these two
        // entries cleared; mapDomainToDisplay, applySelectedAddress and toConsumerAddress all pass
        // the raw lines. Without the AU flag, both values are empty.
        return if (checkoutFeatures.isAddressAuEnabled) {
            if (addressFourLinesSelected[3] == "") {
                listOf(addressFourLinesSelected[1], addressFourLinesSelected[2])
            } else {
                listOf(addressFourLinesSelected[2], addressFourLinesSelected[3])
            }
        } else {
            listOf("", "")
        }
    }

    /**
     * "lanralia" and "voucher" partners are dropped because they are mapped by their own methods.
     * associate keeps the last partner when two share a key.
     */
    fun mapPaymentPartners(
        paymentPartners: List<DomainPaymentPartner>
    ): Map<String, DisplayPaymentMethod> {
        // Each method's icon URL starts empty. Both one-click flags copy hasOneClickPayment. A
        // partner without a choice gets a null displayChoice, and a null integration becomes empty
        // text.
        return paymentPartners
            .filter { listOf("lanralia", "voucher").contains(it.id).not() }
            .associate {
                Pair(
                    it.key,
                    DisplayPaymentMethod(
                        paymentType = it.id,
                        paymentOptionIconUrl = "",
                        displayChoice = it.choice?.run {
                            DisplayChoice(
                                displayName = this.label,
                                type = this.type,
                                items = this.options.map { item ->
                                    DisplayItem(
                                        id = item.id,
                                        displayName = item.name
                                    )
                                }
                            )
                        },
                        supportsOneClickPayment = it.hasOneClickPayment,
                        hasOneClickPaymentDetails = it.hasOneClickPayment,
                        payPalPaymentBehaviour = it.integration.orEmpty()
                    )
                )
            }
    }

    fun mapLastUsedPayment(
        domainLastUsedPayment: DomainLastUsedPayment?
    ): DisplayPaymentSelection {
        // A null last payment gives DisplayPaymentSelection with its defaults. Otherwise the
        // fields are copied one to one, and the remember-details checkbox is seeded from
        // isRememberPaymentDetailsLabelNeeded.
        return if (domainLastUsedPayment != null) {
            DisplayPaymentSelection(
                paymentChoiceId = domainLastUsedPayment.paymentChoiceId,
                paymentChoiceName = domainLastUsedPayment.paymentChoiceType,
                selectedPaymentType = domainLastUsedPayment.selectedPaymentType,
                selectedPaymentTypeDisplay = domainLastUsedPayment.lastUsedPayment,
                useOneClickPayment = domainLastUsedPayment.useOneClickPayment,
                fee = domainLastUsedPayment.fee,
                isRememberPaymentDetailsChecked = domainLastUsedPayment.isRememberPaymentDetailsLabelNeeded,
                hasOneClickPayment = domainLastUsedPayment.hasOneClickPayment,
                payPalPaymentBehaviour = domainLastUsedPayment.payPalPaymentBehaviour
            )
        } else {
            DisplayPaymentSelection()
        }
    }

    private fun mapNotes(notes: Notes): List<DisplayNote> {
        // Notes are built in a fixed order: order, then courier, then kitchen. A note that is
        // missing, null or empty is skipped, and each !! follows the isNullOrEmpty check on the
        // same property. If Notes is present but all three are empty, the list is empty, unlike
        // the single blank ORDER note that mapDomainToDisplay uses when Notes itself is null.
        return mutableListOf<DisplayNote>().apply {
            notes.order?.run {
                if (!this.note.isNullOrEmpty()) {
                    add(
                        DisplayNote(
                            type = DisplayNoteType.ORDER,
                            note = this.note!!
                        )
                    )
                }
            }
            notes.courier?.run {
                if (!this.note.isNullOrEmpty()) {
                    add(
                        DisplayNote(
                            type = DisplayNoteType.COURIER,
                            note = this.note!!
                        )
                    )
                }
            }
            notes.kitchen?.run {
                if (!this.note.isNullOrEmpty()) {
                    add(
                        DisplayNote(
                            type = DisplayNoteType.KITCHEN,
                            note = this.note!!
                        )
                    )
                }
            }
        }
    }

    private fun mapIssues(issues: List<Issue>): List<DisplayIssue> {
        // Only the code of each issue is carried over, in the original order.
        return issues.map {
            DisplayIssue(
                code = it.code
            )
        }
    }

    fun mapAccountCredit(
        accountCreditDetails: AvailablePaymentTypesItem?
    ): DisplayAccountCredit {
        // Balances arrive in minor units and are divided by 100, so 1250 becomes 12.5; a missing
        // balance gives 0.0. Credit always starts as not applied, and the same converted value is
        // passed to the formatter for display.
        return if (accountCreditDetails == null) {
            DisplayAccountCredit()
        } else {
            DisplayAccountCredit(
                hasAccountCredit = true,
                isApplied = false,
                balanceLimit = accountCreditDetails.balance?.toDouble()?.div(100) ?: 0.0,
                balanceLimitFormatted = moneyFormatter.formatPriceTruncated(
                    accountCreditDetails.balance?.toDouble()?.div(100) ?: 0.0,
                    true,
                    false
                ),
                amountAppliedText = accountCreditDetails.receiptMessage,
                message = accountCreditDetails.message
            )
        }
    }

    fun mapLanraLiaPaymentOption(
        lanraLiaDetails: AvailablePaymentTypesItem?
    ): DisplayLanraLiaPaymentOption {
        // Uses the same minor-unit conversion as mapAccountCredit. The reference code starts
        // empty, the info flag is set only when receiptMessage is non-null, and both titles come
        // from per-country string resources.
        return if (lanraLiaDetails != null) {
            DisplayLanraLiaPaymentOption(
                hasLanraLia = true,
                lanraLiaBalance = lanraLiaDetails.balance?.toDouble()?.div(100) ?: 0.0,
                lanraLiaBalanceFormatted = moneyFormatter.formatPriceTruncated(
                    lanraLiaDetails.balance?.toDouble()?.div(100) ?: 0.0,
                    true,
                    false
                ),
                referenceCodeLanraLia = "",
                hasLanraLiaInfoMessage = lanraLiaDetails.receiptMessage != null,
                lanraLiaTitleText = resources.getString(lanraLiaLabelConfiguration.forCountry()),
                lanraLiaReferenceTitleText = resources.getString(lanraLiaReferenceLabelConfiguration.forCountry())
            )
        } else {
            DisplayLanraLiaPaymentOption()
        }
    }

    fun applySelectedAddress(
        selectedAddress: ConsumerAddress,
        displayCustomerDetailsCurrent: DisplayCustomerDetails
    ): DisplayCustomerDetails {
        // Follows the same address pipeline as mapDomainToDisplay: four raw lines, then the
        // AU-normalised lines for the form, and the raw lines for the city and area pair.
        // selectCity and selectAreaForAddress are called without the address. Under the AU flag,
        // city and area therefore come from the lines. Otherwise the city is the address's own
        // city and the area is empty. isAddressError is reset to false.
        val selectedAddressLines = selectAddressLines(address = selectedAddress)
        val (line1, line2, line3, line4) = normaliseAddressLines(selectedAddressLines)
        val (cityAu, areaAu) = selectAddressLinesForDisplay(selectedAddressLines)
        return displayCustomerDetailsCurrent.copy(
            addressLines = listOf(line1, line2, line3, line4),
            postalCode = selectPostalCode(addressBookAddress = selectedAddress),
            selectedAddress = selectedAddress,
            addressLine1 = line1,
            addressLine2 = line2,
            addressLine3 = line3,
            addressLine4 = line4,
            entrance = selectedAddress.entrance ?: "",
            floor = selectedAddress.floor ?: "",
            door = selectedAddress.door ?: "",
            companyName = selectedAddress.companyName ?: "",
            city = selectCity(selectedAddress.city, cityAu),
            area = selectAreaForAddress(areaAu = areaAu),
            isAddressError = false
        )
    }

    @Throws(ParseException::class)
    fun formatFulfilmentTimes(
        times: List<TimeFulfilment>,
        isFulfilmentAsapAvailable: Boolean
    ): List<String> {
        // Each slot's from value goes through DayOfWeekUtils.formatDate before toLong, and the
        // method is declared to throw ParseException. When ASAP is available, the first slot shows
        // the ASAP text instead of its time, so three slots give [ASAP, time2, time3].
        return times
            .map { DayOfWeekUtils.formatDate(it.from) }
            .mapIndexed { index, time ->
                if (index == 0) {
                    if (isFulfilmentAsapAvailable) {
                        resources.getString(
                            R.string.customer_details_fulfilment_time_asap
                        )
                    } else {
                        formatFulfilmentTime(time.toLong())
                    }
                } else {
                    formatFulfilmentTime(time.toLong())
                }
            }
    }

    fun formatFulfilmentTime(time: Long): String = prettyDateFormatter.formatLocalDateTime(time)

    fun selectDateOfBirth(dateOfBirthAuthToken: String, dateOfBirth: String?): String? {
        // A non-empty date of birth from the auth token wins over the one passed in. Only an empty
        // token falls back, and that fallback may be null.
        return if (dateOfBirthAuthToken.isEmpty()) dateOfBirth else dateOfBirthAuthToken
    }

    private fun resolveContactDetails(
        domainCheckoutDetails: CheckoutDetails,
        authStateProvider: AuthStateProvider
    ): Triple<String, String, String> {
        // Each field falls back on its own. A blank checkout value is replaced by the signed-in
        // user's value, and if there are no user details or that value is null, the result is
        // empty text. getAuthState is read once for each blank field.
        val firstName = domainCheckoutDetails.firstName.takeUnless { it.isBlank() }
            ?: userDetailsOf(authStateProvider.getAuthState())?.firstName ?: ""
        val lastName = domainCheckoutDetails.lastName.takeUnless { it.isBlank() }
            ?: userDetailsOf(authStateProvider.getAuthState())?.lastName ?: ""
        val phoneNumber = domainCheckoutDetails.phoneNumber.takeUnless { it.isBlank() }
            ?: userDetailsOf(authStateProvider.getAuthState())?.phoneNumber ?: ""

        return Triple(firstName, lastName, phoneNumber)
    }

    fun buildPaymentSummaryLabel(
        hasVouchers: Boolean,
        accountCreditDetails: AvailablePaymentTypesItem?,
        lanraLiaDetails: AvailablePaymentTypesItem?,
        checkoutOptionsResultForTipping: CheckoutOptionsResponse?
    ): String {
        // Parts are joined with ", " in a fixed order: vouchers, the LanraLia label, account
        // credit, tipping. Each part is added only when its source is present or enabled, and the
        // separator is skipped while the label is still empty.
        var paymentSummaryLabel = if (hasVouchers) {
            resources.getString(R.string.customer_details_form_label_vouchers)
        } else {
            ""
        }

        if (lanraLiaDetails != null) {
            paymentSummaryLabel = paymentSummaryLabel +
                (if (paymentSummaryLabel.isEmpty()) "" else ", ") +
                resources.getString(lanraLiaLabelConfiguration.forCountry())
        }

        if (accountCreditDetails != null) {
            paymentSummaryLabel =
                paymentSummaryLabel + (if (paymentSummaryLabel.isEmpty()) "" else ", ") +
                    resources.getString(R.string.checkout_details_account_credit_label)
        }

        // As with the other parts, the tipping label avoids a leading separator when nothing
        // precedes it.
        if (checkoutOptionsResultForTipping?.tipping?.courier?.enabled ?: false) {
            paymentSummaryLabel = if (paymentSummaryLabel.isEmpty()) {
                resources.getString(R.string.checkout_details_tipping_label)
            } else {
                paymentSummaryLabel + ", " +
                    resources.getString(R.string.checkout_details_tipping_label)
            }
        }

        // The first separator becomes an ampersand
        paymentSummaryLabel.indexOf(",").takeIf { it != -1 }?.let {
                // The index is of the comma, not a space. The text before it is kept, and the text
                // after it keeps its leading space. So "Vouchers, Account credit, Tipping" becomes
                // "Vouchers & Account credit, Tipping", then the whole label is lowercased. A
                // single part has no comma and is only lowercased.
                spaceIndex ->
            val firstPaymentMethod = paymentSummaryLabel.substring(0, spaceIndex)
            val lastPaymentMethod = paymentSummaryLabel.substring(spaceIndex + 1)
            paymentSummaryLabel = "$firstPaymentMethod &$lastPaymentMethod"
        }

        return paymentSummaryLabel.lowercase()
    }

    private fun mapTipping(
        checkoutOptionsResultForTipping: CheckoutOptionsResponse?
    ): DisplayTipping {
        // Tipping is offered only when options exist, courier tipping is enabled, and both fixed
        // and custom amounts are present. Otherwise trackTipView(false) is sent and the default
        // DisplayTipping is returned. Analytics events are therefore recorded every time this
        // mapping runs.
        val displayTipping = if (checkoutOptionsResultForTipping != null &&
            checkoutOptionsResultForTipping.tipping.courier.enabled &&
            checkoutOptionsResultForTipping.tipping.courier.fixedAmount != null &&
            checkoutOptionsResultForTipping.tipping.courier.customAmount != null
        ) {
            val tipping = checkoutOptionsResultForTipping.tipping.courier
            checkoutEventTracker.trackTipView(true)
            checkoutEventTracker.trackTipInitialView()
            val label = resources.getString(
                R.string.customer_details_form_label_tipping_other_button
            )

            val fixedAmount = tipping.fixedAmount
            val chips: List<DisplayTippingChip> = mapTippingChips(fixedAmount)

            val otherOption = DisplayTippingChip(
                tipAmountFormatted = label,
                customTipChipLabel = label,
                isCustomChip = true
            )

            // The custom chip is appended last and uses the same text for its amount label and its
            // custom label. The two suggestion lists keep only the fixed chips.
            val displayChips: List<DisplayTippingChip> = chips + otherOption

            // Custom limits arrive in minor units, so a maximum of 5000 becomes 50.0. A missing
            // bound becomes 0.0.
            val maxTipValue: Double = tipping.customAmount
                ?.maximum?.let { it / 100.0 } ?: 0.0

            val minTipValue: Double = tipping.customAmount
                ?.minimum?.let { it / 100.0 } ?: 0.0

            DisplayTipping(
                currencySymbolDrawableId = tippingCurrencySymbolConfiguration.forCountry(),
                hasTipping = checkoutFeatures.isTippingEnabled && tipping.enabled,
                tipDisplayChips = displayChips,
                tipDisplayChipsSuggestions = chips,
                tipDisplayChipsSuggestionsInitial = chips,
                tipMaxAmount = maxTipValue,
                tipMinAmount = minTipValue,
                tippingErrorText = resources.getString(
                    R.string.customer_details_form_label_error_tipping,
                    moneyFormatter.formatPriceTruncated(maxTipValue, true, false),
                    moneyFormatter.formatPriceTruncated(minTipValue, true, false)
                ),
                tipInfoText = resources.getString(
                    tippingInfoTextConfiguration.forCountry()
                )
            )
        } else {
            checkoutEventTracker.trackTipView(false)
            DisplayTipping()
        }

        return displayTipping
    }

    // Offers the first, middle and last of the fixed tipping amounts
    private fun mapTippingChips(fixedAmount: FixedAmountGet?): List<DisplayTippingChip> {
        // Option amounts are minor units. The middle index is size / 2, so options of 100, 200,
        // 300, 400 and 500 give chips of 1.0, 3.0 and 5.0, and four options give the first, third
        // and last. With fewer than three options values repeat, so one option gives three equal
        // chips.
        val tippingChips = fixedAmount?.options?.map {
            it.amount / 100.0
        } ?: emptyList()
        // A missing or empty option list yields no chips, so first() and last() are never called
        // on an empty list.
        if (tippingChips.isEmpty()) return emptyList()

        val middleValue = tippingChips.size / 2
        return listOf(
            tippingChips.first(),
            tippingChips[middleValue],
            tippingChips.last()
        ).map {
            DisplayTippingChip(
                tipAmountFormatted = moneyFormatter.formatPriceTruncated(it, true, false),
                tipAmount = it
            )
        }
    }

    fun getPaymentMethodId(displayCustomerDetails: DisplayCustomerDetails) =
        displayCustomerDetails.displayPaymentSelection.selectedPaymentType

    private fun buildCheckoutLocation(
        displayCustomerDetails: DisplayCustomerDetails
    ): CheckoutLocation? {
        // Only delivery orders with at least one non-blank address line get a location; otherwise
        // null is sent. Blank lines are dropped from the request, and a blank city or area becomes
        // null. The additional information block is sent only where the country flag allows, with
        // each blank part set to null.
        return if (displayCustomerDetails.serviceType == FulfilmentType.DELIVERY &&
            removeBlankLines(displayCustomerDetails.addressLines).isNotEmpty()
        ) {
            val hasAdditionalDetails = addressAdditionalDetailsConfiguration.forCountry()
            CheckoutLocation(
                address = Address(
                    addressLines = removeBlankLines(displayCustomerDetails.addressLines),
                    city = if (!displayCustomerDetails.city.isNullOrBlank()) displayCustomerDetails.city else null,
                    area = if (displayCustomerDetails.area.isBlank()) null else displayCustomerDetails.area,
                    postalCode = displayCustomerDetails.postalCode,
                    additionalInformation = if (hasAdditionalDetails) {
                        AddressAdditionalInformation(
                            entrance = displayCustomerDetails.entrance.takeUnless { it.isBlank() },
                            floor = displayCustomerDetails.floor.takeUnless { it.isBlank() },
                            door = displayCustomerDetails.door.takeUnless { it.isBlank() },
                            companyName = displayCustomerDetails.companyName.takeUnless { it.isBlank() }
                        )
                    } else null
                ),
                geolocation = if (hasValidGeolocation(displayCustomerDetails)) {
                    CheckoutGeolocation(
                        latitude = displayCustomerDetails
                            .deliveryAddressGeolocation
                            ?.location
                            ?.latitude ?: Double.MAX_VALUE,
                        longitude = displayCustomerDetails
                            .deliveryAddressGeolocation
                            ?.location
                            ?.longitude ?: Double.MAX_VALUE
                    )
                } else null
            )
        } else {
            null
        }
    }

    private fun isDefaultFulfilmentTimeSelected(
        fulfilmentTimes: List<DisplayFulfilmentTime>,
        fulfilmentTimeDefaultFrom: String
    ): Boolean {
        // True only when the default start is one of the offered slots and is not the first one.
        // The firstOrNull check runs first, so first() is reached only on a non-empty list.
        return fulfilmentTimes.firstOrNull { it.from == fulfilmentTimeDefaultFrom } != null &&
            fulfilmentTimeDefaultFrom !=
            fulfilmentTimes.first().from
    }

    fun toCheckoutUpdate(
        displayCustomerDetails: DisplayCustomerDetails
    ): CheckoutUpdateRequest {
        val fulfilmentTime: String = displayCustomerDetails.fulfilmentTime.orEmpty()
        // isAsap is true only when ASAP is offered and the chosen time matches the first slot.
        // With slots starting at A and B, choosing A gives true, and choosing B gives false. A
        // time that matches no slot gives index -1, so false.
        val isFirstFulfilmentTime = if (displayCustomerDetails.isFulfilmentAsapAvailable) {
            displayCustomerDetails
                .fulfilmentTimes
                .indexOfFirst {
                    it.from == fulfilmentTime
                } == 0
        } else {
            false
        }

        // Arguments are passed by position: customer, fulfilment, notes, voucher, tipping and the
        // date-of-birth verification value. Both ends of the scheduled window carry the same
        // selected time. A blank table becomes null, and a phone number that is empty after
        // normalising is sent as null.
        return CheckoutUpdateRequest(
            CustomerUpdate(
                firstName = displayCustomerDetails.firstName,
                lastName = displayCustomerDetails.lastName,
                phone = normalisePhoneNumber(displayCustomerDetails.phoneNumber).takeUnless { it.isNullOrEmpty() },
                dateOfBirth = displayCustomerDetails.dateOfBirth
            ),
            FulfilmentUpdate(
                time = Time(
                    isAsap = isFirstFulfilmentTime,
                    scheduled = Scheduled(
                        fromUtc = displayCustomerDetails.fulfilmentTime,
                        toUtc = displayCustomerDetails.fulfilmentTime
                    )
                ),
                location = buildCheckoutLocation(displayCustomerDetails),
                table = toTable(displayCustomerDetails.table)
            ),
            displayCustomerDetails.notes.map {
                Note(
                    type = it.type.name,
                    note = it.note
                )
            },
            if (displayCustomerDetails.displayVoucher.voucher.isNotEmpty()) {
                VoucherUpdate(
                    code = displayCustomerDetails.displayVoucher.voucher
                )
            } else {
                null
            },
            if (displayCustomerDetails.displayTipping.hasTipping) {
                Tipping(
                    courier = Courier(
                        fixedAmount = if (!displayCustomerDetails.displayTipping.isCustomTipAmount) {
                            FixedAmount(
                                amount = displayCustomerDetails
                                    .displayTipping
                                    .tippingAmount
                                    .times(100)
                                    .roundToInt()
                            )
                        } else {
                            null
                        },
                        customAmount = if (displayCustomerDetails.displayTipping.isCustomTipAmount) {
                            CustomAmount(
                                amount = displayCustomerDetails
                                    .displayTipping
                                    .tippingAmount
                                    .times(100)
                                    .roundToInt()
                            )
                        } else {
                            null
                        }
                    )
                )
            } else {
                null
            },
            resolveDisableDateOfBirthVerificationValue.resolve(
                IdVerifiedMapper.isIdVerified(
                    displayCustomerDetails
                )
            )
        )
    }

    fun toTable(table: String): Table? {
        // A table that is empty or only spaces is sent as null.
        return if (table.isBlank()) null else Table(table)
    }

    fun toPayCheckoutRequest(
        displayCustomerDetails: DisplayCustomerDetails
    ): PayCheckoutRequest {
        // The PayPal metadata id is set only for an online PayPal payment with remember-details
        // checked that is not using the NATIVE behaviour. A non-blank id is also enough on its own
        // to make AdditionalData be built below.
        val payPalClientMetadataId =
            if (displayCustomerDetails.displayPaymentSelection
                    .selectedPaymentType == PaymentIntegration.PAY_PAL.value &&
                displayCustomerDetails.displayPaymentSelection
                    .isOnlinePayment &&
                displayCustomerDetails.displayPaymentSelection
                    .isRememberPaymentDetailsChecked &&
                displayCustomerDetails.displayPaymentSelection
                    .payPalPaymentBehaviour != PayPalPaymentBehaviour.NATIVE.value
            ) {
                paypalClientMetaDataConfiguration.forCountry()
            } else {
                null
            }
        // Writes the country's return deep link into the model that was passed in, so the caller's
        // object changes before the value is read back into the request.
        displayCustomerDetails.pspReturnUrlDeepLink = pspUrlCountryConfiguration.forCountry()
        val amountToPayWithCard = displayCustomerDetails.displayBasketBreakdown.total
        // The top-level amount starts as the basket total in minor units; a total of 20.0 becomes
        // 2000.
        var methodsAmount = (amountToPayWithCard * 100).roundToInt()
        // Holds the method for the selected payment type. It is built only when a type is selected
        // and cardAmount is above zero.
        val voucherMethod: MethodsItem? =
            if (displayCustomerDetails.displayPaymentSelection.selectedPaymentType.isNotEmpty() &&
                displayCustomerDetails.displayBasketBreakdown.cardAmount > 0.0
            ) {
                // AdditionalData is created only when there is a payment choice id, one-click
                // support or a PayPal metadata id. Inside it, a blank choice id becomes null, and
                // addCardToDevice is set only when one-click is supported.
                val additionalData: AdditionalData? =
                    if (!displayCustomerDetails.displayPaymentSelection.paymentChoiceId.isBlank() ||
                        displayCustomerDetails.displayPaymentSelection.hasOneClickPayment ||
                        !payPalClientMetadataId.isNullOrBlank()
                    ) {
                        AdditionalData(
                            paymentChoiceId =
                            if (displayCustomerDetails
                                .displayPaymentSelection
                                .paymentChoiceId.isBlank()
                            ) {
                                null
                            } else {
                                displayCustomerDetails.displayPaymentSelection.paymentChoiceId
                            },
                            addCardToDevice = if (displayCustomerDetails
                                .displayPaymentSelection
                                .hasOneClickPayment
                            ) {
                                displayCustomerDetails.displayPaymentSelection.isRememberPaymentDetailsChecked
                            } else {
                                null
                            },
                            payPalClientMetadataId = payPalClientMetadataId
                        )
                    } else {
                        null
                    }

                // Fee and tip are added to the top-level amount only when this method exists. The
                // fee is already an integer and is added as it is. With total 20.0, fee 50 and tip
                // 1.5, the amount becomes 2000 + 50 + 150 = 2200, while the method itself carries
                // cardAmount in minor units and the fee separately.
                methodsAmount = methodsAmount +
                    displayCustomerDetails.displayPaymentSelection.fee +
                    (displayCustomerDetails.displayTipping.tippingAmount * 100).roundToInt()

                MethodsItem(
                    type = displayCustomerDetails.displayPaymentSelection.selectedPaymentType,
                    amount = (displayCustomerDetails.displayBasketBreakdown.cardAmount * 100).roundToInt(),
                    fee = displayCustomerDetails.displayPaymentSelection.fee,
                    additionalData = additionalData
                )
            } else {
                null
            }

        val lanraLiaMethod: MethodsItem? =
            if (displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied &&
                displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount >
                0.0
            ) {
                MethodsItem(
                    type = "lanralia",
                    amount = (displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount * 100).roundToInt(),
                    additionalData = AdditionalData(
                        lanraLiaReference = displayCustomerDetails.displayLanraLiaPaymentOption.referenceCodeLanraLia
                    )
                )
            } else {
                null
            }

        val giftCardMethod: MethodsItem? =
            if (displayCustomerDetails.displayAccountCredit.hasAccountCredit &&
                displayCustomerDetails.displayBasketBreakdown.accountCreditAmount > 0.0
            ) {
                MethodsItem(
                    type = "accountcredit",
                    amount = (displayCustomerDetails.displayBasketBreakdown.accountCreditAmount * 100).roundToInt()
                )
            } else {
                null
            }

        val voucherCredit: MethodsItem? =
            if (displayCustomerDetails.displayVoucher.isVoucherValid &&
                displayCustomerDetails.displayBasketBreakdown.voucherAmount > 0.0
            ) {
                MethodsItem(
                    type = "voucher",
                    amount = (displayCustomerDetails.displayBasketBreakdown.voucherAmount * 100).roundToInt(),
                    additionalData = AdditionalData(
                        voucher = displayCustomerDetails.displayVoucher.voucher
                    )
                )
            } else {
                null
            }

        // Methods keep this order: card, lanralia, account credit, voucher. Null entries are
        // dropped, so the list can be empty.
        val methods: List<MethodsItem> =
            listOfNotNull(voucherMethod, lanraLiaMethod, giftCardMethod, voucherCredit)

        // The currency code follows the app locale, so a locale for the United Kingdom gives GBP.
        // Currency.getInstance throws IllegalArgumentException for a locale whose country it does
        // not support.
        val currency = Currency.getInstance(appLocaleManager.locale).currencyCode

        return PayCheckoutRequest(
            currency = currency,
            amount = methodsAmount,
            methods = methods,
            pspReturnUrlDeepLink = displayCustomerDetails.pspReturnUrlDeepLink
        )
    }

    private suspend fun shouldCaptureMarketingConsent(): Boolean {
        // The checkbox is shown only when the marketing consent feature flag is on and the use
        // case for the configured default type agrees. With the flag off, no use case is called.
        return when (marketingConsentInfo.marketingConsentType) {
            MarketingConsentType.DEFAULT_OPT_IN ->
                if (checkoutFeatures.isMarketingConsentEnabled) {
                    shouldCaptureMarketingConsentDefaultOptInUseCase()
                } else {
                    false
                }
            MarketingConsentType.DEFAULT_OPT_OUT -> if (checkoutFeatures.isMarketingConsentEnabled) {
                shouldCaptureMarketingConsentDefaultOptOutUseCase()
            } else {
                false
            }
        }
    }

    suspend fun mapDomainDetailToCustomerDetailState(
        authStateProvider: AuthStateProvider,
        domainCheckoutDetails: CheckoutDetails,
        address: ConsumerAddress?,
        dateOfBirth: String?,
        serviceType: FulfilmentType,
        displayBasketBreakdown: DisplayBasketBreakdown,
        braintreeClientToken: String,
        isUnlimitedFreeDelivery: (String) -> Boolean,
        isIdVerificationValid: Boolean
    ): CustomerDetailsState.Loaded {
        // Only wraps the display model in the loaded state; all of the mapping happens in
        // mapDomainToDisplay.
        return CustomerDetailsState.Loaded(
            mapDomainToDisplay(
                authStateProvider,
                domainCheckoutDetails,
                address,
                dateOfBirth,
                serviceType,
                displayBasketBreakdown,
                braintreeClientToken,
                isUnlimitedFreeDelivery,
                isIdVerificationValid
            )
        )
    }

    /**
     * Builds the model in three steps. First, one large constructor call from the domain data.
     * Second, address book extras when the checkout has none of its own. Third, the voucher when
     * it is valid. The later steps depend on fields the first one sets, such as the basket
     * breakdown and tipping that applyVoucher reads.
     */
    internal suspend fun mapDomainToDisplay(
        authStateProvider: AuthStateProvider,
        domainCheckoutDetails: CheckoutDetails,
        address: ConsumerAddress?,
        dateOfBirth: String?,
        serviceType: FulfilmentType,
        displayBasketBreakdown: DisplayBasketBreakdown,
        braintreeClientToken: String,
        isUnlimitedFreeDelivery: (String) -> Boolean,
        isIdVerificationValid: Boolean
    ): DisplayCustomerDetails {

        val contactDetails = resolveContactDetails(domainCheckoutDetails, authStateProvider)
        val firstName = contactDetails.first
        val lastName = contactDetails.second
        val phoneNumber = contactDetails.third
        // The auth token's date of birth is read separately, and selectDateOfBirth later prefers
        // it when it is non-empty.
        val dateOfBirthAuthToken = userDetailsOf(authStateProvider.getAuthState())?.dateOfBirthAuthToken ?: ""
        val fulfilmentTimes = mapFulfilmentTimes(
            domainCheckoutDetails.fulfilmentTimes
        )

        // The four raw lines feed both the normalised lines shown in the form and, unchanged, the
        // AU city and area pair.
        val selectedAddressLines = selectAddressLines(
            domainCheckoutDetails.addressLines,
            address
        )
        val (line1, line2, line3, line4) = normaliseAddressLines(selectedAddressLines)

        val (line2Display, line3Display) = selectAddressLinesForDisplay(selectedAddressLines)

        // Suspends while the consent use case runs. The result drives both whether the checkbox is
        // shown and its initial opt-in state.
        val hasMarketingConsentCheckbox = shouldCaptureMarketingConsent()

        val fulfilmentTimeDefaultFrom: String = domainCheckoutDetails.fulfilmentTimeDefault.from
        val isDefaultFulfilmentTimeSelected = isDefaultFulfilmentTimeSelected(
            fulfilmentTimes,
            fulfilmentTimeDefaultFrom
        )

        // A given address is returned as it is. Without one, an address is rebuilt from the domain
        // lines, or null when they are all blank. The result becomes both initialAddress and
        // selectedAddress.
        val checkedAddressBook = toConsumerAddress(domainCheckoutDetails, address)

        // The selected time is the default when isDefaultFulfilmentTimeSelected holds, otherwise
        // the first slot, and empty when there are no slots. A default equal to the first slot
        // therefore also ends up as the first slot.
        val fulfilmentTimeFrom: String =
            if (fulfilmentTimes.isNotEmpty()) {
                if (isDefaultFulfilmentTimeSelected) {
                    fulfilmentTimeDefaultFrom
                } else {
                    fulfilmentTimes[0].from
                }
            } else {
                ""
            }

        // The formatted text is filled only for a default that is not the first slot; in every
        // other case it stays empty.
        val fulfilmentTimePrettyFormatted: String =
            if (isDefaultFulfilmentTimeSelected) {
                formatFulfilmentTime(
                    DayOfWeekUtils.formatDate(fulfilmentTimeDefaultFrom).toLong()
                )
            } else {
                ""
            }

        // The initial error flags mark an empty first name, an empty phone number, and an address
        // whose four normalised lines are all blank. Under the AU flag, the cleared city and area
        // lines therefore do not count towards that address check.
        var displayCustomerDetailsForState = DisplayCustomerDetails(
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            addressLines = listOf(line1, line2, line3, line4),
            postalCode =
            selectPostalCode(
                domainCheckoutDetails.postalCode,
                address
            ),
            dateOfBirth =
            selectDateOfBirth(
                dateOfBirthAuthToken,
                dateOfBirth
            ),
            fulfilmentTimes = fulfilmentTimes,
            fulfilmentTimesFormatted = formatFulfilmentTimes(
                domainCheckoutDetails.fulfilmentTimes,
                domainCheckoutDetails.isFulfilmentAsapAvailable
            ),
            braintreeClientToken = braintreeClientToken,
            orderReference = domainCheckoutDetails.orderReference,
            issues = mapIssues(domainCheckoutDetails.issues),
            isFulfilmentAsapAvailable =
            domainCheckoutDetails.isFulfilmentAsapAvailable,
            isSpendAndGetValueDelivered =
            domainCheckoutDetails.isSpendAndGetValueDelivered,
            isSpendAndGetAppliedDelivered =
            domainCheckoutDetails.isSpendAndGetAppliedDelivered,
            hasCash =
            domainCheckoutDetails.hasCash,
            previousSelectedPaymentOption = mapPaymentType(domainCheckoutDetails.previousSelectedPaymentOption),
            serviceType = serviceType,
            hasMarketingConsentCheckbox = hasMarketingConsentCheckbox,
            customerDetailsMarketingOptIn = resolveMarketingConsentOption(
                hasMarketingConsentCheckbox
            ),
            table = domainCheckoutDetails.table,
            initialAddress = checkedAddressBook,
            selectedAddress = checkedAddressBook,
            addressLine1 = line1,
            addressLine2 = line2,
            addressLine3 = line3,
            addressLine4 = line4,
            entrance = domainCheckoutDetails.additionalInformation?.entrance ?: "",
            floor = domainCheckoutDetails.additionalInformation?.floor ?: "",
            door = domainCheckoutDetails.additionalInformation?.door ?: "",
            companyName = domainCheckoutDetails.additionalInformation?.companyName ?: "",
            fulfilmentTime = fulfilmentTimeFrom,
            fulfilmentTimeFormatted = fulfilmentTimePrettyFormatted,
            city =
            selectCity(
                domainCheckoutDetails.city,
                line2Display,
                address
            ),
            area =
            selectAreaForAddress(
                domainCheckoutDetails.area,
                line3Display,
                address
            ),
            notes = domainCheckoutDetails.notes?.let { mapNotes(it) }
                ?: listOf(DisplayNote(type = DisplayNoteType.ORDER, note = "")),
            notesTemp = domainCheckoutDetails.notes?.let { mapNotes(it) }
                ?: listOf(DisplayNote(type = DisplayNoteType.ORDER, note = "")),
            hasOrderNotes =
            domainCheckoutDetails.hasOrderNotes,
            hasKitchenNotes = domainCheckoutDetails.hasKitchenNotes,
            hasCourierNotes = domainCheckoutDetails.hasCourierNotes,
            notesOrderKitchenTitle =
            resolveNotesLabel(domainCheckoutDetails.hasOrderNotes),
            notesOrderKitchenLabel =
            resolveLeaveNoteLabel(
                serviceType,
                domainCheckoutDetails.hasOrderNotes,
                domainCheckoutDetails.hasKitchenNotes
            ),
            notesOrderKitchenPlaceholder =
            resolveAddNoteHint(
                serviceType,
                domainCheckoutDetails.hasOrderNotes,
                domainCheckoutDetails.hasKitchenNotes
            ),
            isMainDetailsInitiallyEmpty = firstName.isEmpty() || phoneNumber.isEmpty(),
            isFirstNameError = firstName.isEmpty(),
            isPhoneNumberError = phoneNumber.isEmpty(),
            isAddressError = line1.isBlank() && line2.isBlank() && line3.isBlank() && line4.isBlank(),
            firstNameErrorText = resources.getString(
                R.string.customer_details_form_validation_first_name_empty
            ),
            phoneErrorText = resources.getString(
                R.string.customer_details_form_validation_phone_empty
            ),
            addressErrorText = resources.getString(
                R.string.customer_details_form_validation_address_empty
            ),
            addressValidationErrorText = resources.getString(
                R.string.customer_details_form_validation_error_address_empty
            ),
            paymentButtonSelectorText = getPaymentCardLabel(
                hasCash = domainCheckoutDetails.hasCash
            ),
            previousSelectedPaymentLabel = getPaymentSelectionLabel(
                hasCash = domainCheckoutDetails.hasCash,
                previousSelectedPaymentOption = domainCheckoutDetails.previousSelectedPaymentOption
            ),
            displayAccountCredit = mapAccountCredit(
                domainCheckoutDetails.accountCreditDetails
            ),
            displayLanraLiaPaymentOption = mapLanraLiaPaymentOption(
                domainCheckoutDetails.lanraLiaDetails
            ),
            displayTipping = mapTipping(
                domainCheckoutDetails.checkoutOptionsResultForTipping
            ),
            itemsDiscountAmount = domainCheckoutDetails.itemsDiscountAmount,
            displayPaymentSelection = mapLastUsedPayment(
                domainCheckoutDetails.lastUsedPayment
            ),
            displayBasketBreakdown = displayBasketBreakdown,
            displayVoucher = DisplayVoucher(
                hasVouchers = domainCheckoutDetails.hasVouchers
            ),
            deductionsAvailable = buildPaymentSummaryLabel(
                hasVouchers = domainCheckoutDetails.hasVouchers,
                accountCreditDetails = domainCheckoutDetails.accountCreditDetails,
                lanraLiaDetails = domainCheckoutDetails.lanraLiaDetails,
                checkoutOptionsResultForTipping = domainCheckoutDetails.checkoutOptionsResultForTipping
            ),
            conversationIdGetCheckout = domainCheckoutDetails.checkoutSessionId,
            isNewUser = false
        )
        // Address book entrance, floor, door and company name replace the checkout's values only
        // when the checkout has no additional information at all. Otherwise the checkout's values
        // are kept, with nulls as empty text.
        if (domainCheckoutDetails.additionalInformation == null && address != null) {
            displayCustomerDetailsForState = applyAddressBookAddress(displayCustomerDetailsForState, address)
        }

        // The voucher is applied on load only when its state equals VALID's value and there is
        // either no last used payment or the last one has isFirstTransactionPaymentV2 set.
        if (domainCheckoutDetails.voucher?.status?.state == VoucherStatusType.VALID.value) {
            val lastUsedPayment = domainCheckoutDetails.lastUsedPayment
            if (lastUsedPayment == null || lastUsedPayment.isFirstTransactionPaymentV2) {
                displayCustomerDetailsForState = applyVoucher(
                    displayCustomerDetails = displayCustomerDetailsForState,
                    voucher = domainCheckoutDetails.voucher,
                    isUnlimitedFreeDelivery = isUnlimitedFreeDelivery
                )
            }
        }

        return displayCustomerDetailsForState
    }

    private fun applyVoucher(
        displayCustomerDetails: DisplayCustomerDetails,
        voucher: Voucher?,
        isUnlimitedFreeDelivery: (voucherCode: String) -> Boolean
    ): DisplayCustomerDetails {
        // The amount is divided by 100 from minor units; a missing voucher, status or amount gives
        // 0.0.
        val voucherAmount = voucher?.status?.amount?.let { it / 100 } ?: 0.0
        // The breakdown is written back to the passed model first, because
        // calculateRemainingBasketTotal and calculateTotalWithTipping read voucherAmount from that
        // same model. Without this write, the new voucher would not reduce cardAmount or
        // amountDue.
        displayCustomerDetails.displayBasketBreakdown =
            displayCustomerDetails.displayBasketBreakdown.copy(voucherAmount = voucherAmount)
        // The code is stored in upper case but checked with isUnlimitedFreeDelivery in its
        // original case. A missing code becomes empty text.
        val displayVoucher = displayCustomerDetails.displayVoucher.copy(
            voucher = voucher?.code?.uppercase() ?: "",
            voucherAmountFormatted = moneyFormatter.formatPriceTruncated(voucherAmount, true, true),
            isVoucherValid = true,
            isUnlimitedFreeDelivery = isUnlimitedFreeDelivery(voucher?.code ?: "")
        )
        // With total 20 and voucher 5, and no credit, LanraLia or tip, this gives cardAmount 15
        // and amountDue 15.
        return displayCustomerDetails.copy(
            displayBasketBreakdown = displayCustomerDetails.displayBasketBreakdown.copy(
                cardAmount = calculateRemainingBasketTotal(displayCustomerDetails),
                amountDue = calculateTotalWithTipping(displayCustomerDetails)
            ),
            displayVoucher = displayVoucher
        )
    }

    private fun applyAddressBookAddress(
        displayCustomerDetails: DisplayCustomerDetails,
        address: ConsumerAddress
    ): DisplayCustomerDetails =
        displayCustomerDetails.copy(
            entrance = address.entrance ?: "",
            floor = address.floor ?: "",
            door = address.door ?: "",
            companyName = address.companyName ?: ""
        )

    fun toConsumerAddress(
        domainCheckoutDetails: CheckoutDetails,
        address: ConsumerAddress?
    ): ConsumerAddress? {
        return if (address == null &&
            removeBlankLines(domainCheckoutDetails.addressLines).isNotEmpty()
        ) {
            val addressLines = selectAddressLines(domainCheckoutDetails.addressLines, null)
            val (line1, line2, line3, line4) = normaliseAddressLines(addressLines)
            ConsumerAddress(
                addressId = null,
                addressName = line1,
                line1 = line1,
                line2 = line2,
                line3 = line3,
                line4 = line4,
                city = selectCity(
                    domainCheckoutDetails.city,
                    selectAddressLinesForDisplay(addressLines)[0],
                    null
                ),
                zipCode = selectPostalCode(
                    domainCheckoutDetails.postalCode,
                    null
                ),
                entrance = domainCheckoutDetails.additionalInformation?.entrance ?: "",
                floor = domainCheckoutDetails.additionalInformation?.floor ?: "",
                door = domainCheckoutDetails.additionalInformation?.door ?: "",
                companyName = domainCheckoutDetails.additionalInformation?.companyName ?: "",
                block = null,
                flatNumber = null,
                intercom = null,
                apartmentName = null,
                accessCode = null,
                isDefault = false
            )
        } else {
            address
        }
    }

    fun toDispatcherConsumerAddress(
        displayCustomerDetails: DisplayCustomerDetails
    ): ConsumerAddress = ConsumerAddress(
        displayCustomerDetails.selectedAddress?.addressId ?: 0L,
        displayCustomerDetails.selectedAddress?.addressName ?: "",
        displayCustomerDetails.addressLine1,
        displayCustomerDetails.addressLine2,
        displayCustomerDetails.addressLine3,
        displayCustomerDetails.addressLine4,
        displayCustomerDetails.city,
        displayCustomerDetails.postalCode,
        displayCustomerDetails.entrance,
        displayCustomerDetails.floor,
        displayCustomerDetails.door,
        displayCustomerDetails.companyName,
        null,
        null,
        null,
        null,
        null,
        false
    )

    fun applyAgeVerificationLabels(displayCustomerDetails: DisplayCustomerDetails): DisplayCustomerDetails {
        // Only the toolbar title and the date-of-birth error text change; every other field is
        // copied unchanged.
        return displayCustomerDetails.copy(
            toolbarTitle = resources.getString(
                R.string.customer_details_form_age_verification_title
            ),
            dobErrorText = resources.getString(
                R.string.customer_details_form_age_verification_dob_error
            )
        )
    }

    fun toMapParams(displayCustomerDetails: DisplayCustomerDetails, isAu: Boolean): MapValidationDestination.MapParams? {
        return kotlin.run {
            var mapParams: MapValidationDestination.MapParams? = null
            // With isAu, city and area take the places that addressLine3 and addressLine4 fill
            // otherwise, and the city argument is null. addressLine1 fills both the second and
            // third arguments, and the remaining arguments are null.
            val addressSelected = ConsumerAddress(
                null,
                displayCustomerDetails.addressLine1,
                displayCustomerDetails.addressLine1,
                displayCustomerDetails.addressLine2,
                if (isAu) displayCustomerDetails.city else displayCustomerDetails.addressLine3,
                if (isAu) displayCustomerDetails.area else displayCustomerDetails.addressLine4,
                if (isAu) null else displayCustomerDetails.city,
                displayCustomerDetails.postalCode,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
            val geolocation = displayCustomerDetails.deliveryAddressGeolocation
            if (geolocation != null) {
                // Only geocoded and pinned sources produce parameters. Any other source, or no
                // geolocation at all, leaves the result null.
                when (geolocation.source) {
                    AddressDetailChecker.FORWARD_GEOCODING,
                    AddressDetailChecker.SEARCH_LOCATION_FALLBACK -> {
                        // These sources pass coordinates only when hasCoordinates holds; otherwise
                        // both are null, while the source and destination names are still sent.
                        mapParams = MapValidationDestination.MapParams(
                            addressSelected = addressSelected,
                            latitude = if (AddressGeolocationChecks.hasCoordinates(geolocation))
                                geolocation.location?.latitude
                            else null,
                            longitude = if (AddressGeolocationChecks.hasCoordinates(geolocation))
                                geolocation.location?.longitude
                            else null,
                            source = geolocation.source.name,
                            destination = geolocation.type.name
                        )
                    }
                    AddressDetailChecker.NEW_PIN,
                    AddressDetailChecker.SAVED_PIN -> {
                        // Pinned sources use the pin's own coordinates and zoom, and
                        // forceGeolocation is set when the pin kind is NORMAL. A missing pin
                        // leaves the result null.
                        val geolocationPin = geolocation.pinnedConsumerAddress
                        if (geolocationPin != null) {
                            mapParams = MapValidationDestination.MapParams(
                                addressSelected = addressSelected,
                                latitude = geolocationPin.pin.latitude,
                                longitude = geolocationPin.pin.longitude,
                                initialZoom = geolocationPin.pin.zoom,
                                forceGeolocation = geolocationPin.pin.kind == AddressKind.NORMAL,
                                source = geolocation.source.name,
                                destination = geolocation.type.name
                            )
                        }
                    }
                }
            }
            mapParams
        }
    }

    fun calculateTotalWithTipping(displayCustomerDetails: DisplayCustomerDetails): Double {
        // Adds the tip to the remaining basket and floors the sum at zero, so a remaining 12.0
        // with a 2.0 tip gives 14.0.
        return (calculateRemainingBasketTotal(displayCustomerDetails) + displayCustomerDetails.displayTipping.tippingAmount).coerceAtLeast(0.0)
    }

    /**
     * The result is floored at zero, so a voucher larger than the basket yields 0.0 rather than a
     * negative amount. For example, total 20, voucher 5 and credit 3, with both lanralia values at
     * 0, gives 12.
     */
    fun calculateRemainingBasketTotal(displayCustomerDetails: DisplayCustomerDetails): Double {
        return (
            displayCustomerDetails.displayBasketBreakdown.total - (
                displayCustomerDetails.displayBasketBreakdown.voucherAmount +
                    displayCustomerDetails.displayBasketBreakdown.accountCreditAmount +
                    displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount -
                    displayCustomerDetails.displayBasketBreakdown.lanraLiaBalanceLimit
                )
            ).coerceAtLeast(0.0)
    }

    fun capLanraLiaBalance(
        displayBasketBreakdown: DisplayBasketBreakdown,
        lanraLiaBalance: Double
    ): Double {
        // Caps the balance at the amount due. A balance of 30 with 18 due gives 18, and equal
        // values return the balance itself.
        return if (lanraLiaBalance > displayBasketBreakdown.amountDue) {
            displayBasketBreakdown.amountDue
        } else {
            lanraLiaBalance
        }
    }

    /**
     * Same cap as for LanraLia. For example, 5 against 18 due stays 5.
     */
    fun capAccountCreditBalance(
        displayBasketBreakdown: DisplayBasketBreakdown,
        accountCreditBalance: Double
    ): Double {
        return if (accountCreditBalance > displayBasketBreakdown.amountDue) {
            displayBasketBreakdown.amountDue
        } else {
            accountCreditBalance
        }
    }

    fun hasBasketSubtotalChanged(
        newBasketSubtotal: Double,
        oldDisplayBasketBreakdownSubtotal: Double,
        dispatcherDataBasketSubTotal: Double
    ): Boolean {
        // When the previous subtotal is exactly 0.0, the new subtotal is compared with the
        // dispatcher's subtotal instead. The comparisons use exact double equality, so 10.0
        // against 10.000001 counts as changed.
        return if (oldDisplayBasketBreakdownSubtotal == 0.0) {
            (newBasketSubtotal != dispatcherDataBasketSubTotal)
        } else {
            (newBasketSubtotal != oldDisplayBasketBreakdownSubtotal)
        }
    }

    /**
     * True when any one of voucher, tip, LanraLia or account credit is actually in effect with a
     * non-zero amount.
     */
    fun hasAppliedDiscount(details: DisplayCustomerDetails): Boolean =
        (details.displayVoucher.hasVouchers && details.displayBasketBreakdown.voucherAmount > 0.0) ||
            (details.displayTipping.tipApplied && details.displayTipping.hasTipping) ||
            (details.displayLanraLiaPaymentOption.hasLanraLia && details.displayBasketBreakdown.lanraLiaAmount > 0.0) ||
            (details.displayAccountCredit.isApplied && details.displayBasketBreakdown.accountCreditAmount > 0.0)

    /**
     * Converts minor units to a decimal amount, so 250 gives 2.5. Converting to Double before
     * dividing keeps the fraction.
     */
    fun centsToAmount(amount: Int): Double =
        amount.toDouble() / 100
}
