/*
 * Translates checkout API responses into the app's checkout models, and builds the request that
 * authorises a payment with a provider. Responses come in through toUpdateResult, toCheckoutState,
 * toPaymentOptions and the two authorise mappers. Private helpers turn server strings into enums
 * such as voucher states, rejection reasons and browser types, and fall back to a default when a
 * string is not recognised. Whether Google Pay and PayPal count as usable depends on feature flags
 * and on which mobile services the device has; both are asked afresh on each call. The saved
 * payment method in user preferences is shared state: building the checkout state reads it and,
 * when its type part is empty, writes a resolved type back.
 */
package checkout.mapping

import app.checkout.model2.AddressDetailChecker
import app.checkout.model2.CreateOrderResponse
import app.checkout.model2.OnlinePaymentBrowser
import app.checkout.model2.PaymentStatus
import app.checkout.model2.RejectedReason
import app.prefs.AppPreferences
import com.renvalio.checkout.api.model.request.AdditionalPayPalDataRequest
import com.renvalio.checkout.api.model.response.CheckoutNoteTypesResponse
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.CheckoutUpdateResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import com.renvalio.checkout.api.model.response.PaymentOptionPartnersResponse
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import com.renvalio.checkout.api.model.response.TimeFulfilment
import domain.ExcludedPaymentTypes
import checkoutmodel.VoucherStatusType
import domain.PaymentOption
import checkouttypes.CheckoutUpdateType as UpdateCheckoutType
import checkoutmodel.VoucherErrorReason
import features.GooglePayFeature
import paypal.PayPalFeature
import model.AuthoriseResult
import model.CheckoutState
import model.PaymentChoice
import model.PaymentChoiceItem
import model.PaymentFee
import model.PaymentOptionItem
import model.TkwyPaymentOption
import model.UpdateResult
import preferences.UserPreferences
import mobileservices.MobileServicesChecker

/**
 * Holds no mutable state of its own. The two features and the services checker only decide which
 * payment options are shown or enabled, and the user preferences hold the saved payment method
 * that buildTkwyPaymentOption reads and resolvePaymentType writes.
 */
class CheckoutMapper(
    private val payPalFeature: PayPalFeature,
    private val googlePayPaymentFeature: GooglePayFeature,
    private val mobileServicesChecker: MobileServicesChecker,
    private val renvaLioPreferences: UserPreferences
) {

    /**
     * Turns the result of a checkout update into an UpdateResult, using only the parts that matter
     * for the kind of update. Two voucher cases return early. After them, a successful order
     * creation wins, and every other case goes to buildUpdateState.
     */
    fun toUpdateResult(
        updateCheckoutType: UpdateCheckoutType = UpdateCheckoutType.ALL,
        checkoutUpdateResponse: CheckoutUpdateResponse,
        responseCreateOrderDomain: CreateOrderResponse? = null
    ): UpdateResult {
        with(checkoutUpdateResponse) {
            if (updateCheckoutType == UpdateCheckoutType.VOUCHER_ADD) {
                // Only a voucher the server reports as valid takes this path. A voucher in any
                // other state falls through, and when no order response is given it reaches the
                // VOUCHER_ADD branch of buildUpdateState.
                if (voucher?.status?.state == VoucherStatusType.VALID.value) {
                    // The amount is divided by 100, so 250.0 becomes 2.5. A missing amount gives
                    // 0.0.
                    return UpdateResult(
                        voucherCode = voucher.code,
                        voucherAmount = (voucher.status?.amount ?: 0.0) / 100.0,
                        voucherStatus = VoucherStatusType.VALID,
                        checkoutUpdateResponse = checkoutUpdateResponse
                    )
                }
            }

            // When the update was a removal and the response no longer carries a voucher, the
            // removal succeeded, so the status is reported as VALID with no code or amount.
            if (updateCheckoutType == UpdateCheckoutType.VOUCHER_REMOVE && voucher == null) {
                return UpdateResult(
                    voucherStatus = VoucherStatusType.VALID,
                    checkoutUpdateResponse = checkoutUpdateResponse
                )
            }

            return when {
                // All three conditions must hold. If an order response is present but the checkout
                // is not fulfillable, or the order id is null or empty, the case falls to
                // buildUpdateState, which turns the order error into an issue.
                responseCreateOrderDomain != null && isFulfillable && !responseCreateOrderDomain.orderId.isNullOrEmpty() -> {
                    UpdateResult(
                        orderId = responseCreateOrderDomain.orderId,
                        checkoutUpdateResponse = checkoutUpdateResponse
                    )
                }

                else -> {
                    // buildUpdateState receives the same order response, so a failed order
                    // creation takes priority there over any voucher handling.
                    buildUpdateState(updateCheckoutType, checkoutUpdateResponse, responseCreateOrderDomain)
                }
            }
        }
    }

    /**
     * Finds the entry in the partner response that matches the user's saved payment method, and
     * returns null when there is no response or nothing matches. The lambda gives the legacy saved
     * method id, and a caller can replace it.
     */
    fun buildTkwyPaymentOption(
        response: PaymentOptionPartnersResponse?,
        responsePaymentOptions: List<PaymentOption>?,
        prefsTkwySelectedPaymentMethodId: () -> String = { AppPreferences.PaymentPreferences.favoritePaymentMethodId.get("") }
    ): TkwyPaymentOption? {
        // Stored as "<payment type>|<choice item id>"
        val selectedPaymentMethods =
            renvaLioPreferences.selectedPaymentMethod!!.split("|")
                .let { if (it.size < 2) listOf("", "") else listOf(it[0], it[1]) }

        // A saved value such as "paypal|abc" gives the type "paypal" and the choice item "abc". A
        // value with fewer than two parts gives empty strings for both, and parts after the second
        // are ignored.
        val selectedPaymentMethod = selectedPaymentMethods[0]
        val selectedPaymentOption = selectedPaymentMethods[1]

        // This call can write to the saved payment method preference as a side effect, when the
        // saved type is empty.
        val resolvedPaymentType =
            resolvePaymentType(
                selectedPaymentMethod,
                prefsTkwySelectedPaymentMethodId.invoke(),
                responsePaymentOptions
            )

        // An entry matches only if it is available, has the resolved type, and either has no
        // choice list or has a choice item whose id equals the saved choice id and is not empty.
        // So when the saved choice id is empty, an entry that has choices never matches.
        return response?.availablePaymentTypes?.firstOrNull {
            it.state == AddressDetailChecker.AVAILABLE.value && it.type == resolvedPaymentType && (it.choice == null || it.choice?.items?.firstOrNull { item ->
                item.id == selectedPaymentOption
            }?.id?.isNotEmpty() == true)
        }?.let {
            // The choice item is looked up again to fill in its id and name. Both come out empty
            // when the entry has no choices, and the fee defaults to 0 when absent.
            TkwyPaymentOption(
                it.id,
                it.type,
                it.logoUrl,
                it.choice?.items?.firstOrNull { item ->
                    item.id == selectedPaymentOption
                }?.id.orEmpty(),
                it.choice?.items?.firstOrNull { item ->
                    item.id == selectedPaymentOption
                }?.name.orEmpty(),
                it.fee?.amount ?: 0,
                it.isEnabled,
                it.isRecommended,
                isDefault = it.isDefault,
                title = it.title
            )
        }
    }

    /**
     * Returns the saved type when there is one. Otherwise it tries the legacy id, then the first
     * option marked as selected, and stores each candidate in preferences as it goes.
     */
    fun resolvePaymentType(
        selectedPaymentType: String,
        prefsTkwySelectedPaymentMethodId: String,
        responsePaymentOptions: List<PaymentOption>?
    ): String {
        return if (selectedPaymentType.isEmpty()) {
            // The mapped legacy code is written to preferences even when it is empty. ifEmpty then
            // moves on to the next fallback.
            mapLegacyPaymentCode(prefsTkwySelectedPaymentMethodId).also {
                renvaLioPreferences.selectedPaymentMethod = it
            }.ifEmpty {
                // The type of the first selected option, in lowercase, or an empty string when
                // none is selected. This value also overwrites the preference written just before.
                responsePaymentOptions
                    ?.firstOrNull { it.isSelected }
                    ?.type?.lowercase()
                    .orEmpty()
                    .also {
                        renvaLioPreferences.selectedPaymentMethod = it
                    }
            }
        } else {
            selectedPaymentType
        }
    }

    /**
     * Turns the numeric ids kept by the older preference into PaymentMethodType values. Any other
     * id, including an empty one, gives an empty string, so resolvePaymentType goes on to its next
     * fallback.
     */
    fun mapLegacyPaymentCode(selectedPaymentMethodLtkwy: String): String {
        return when (selectedPaymentMethodLtkwy) {
            "0" -> PaymentMethodType.CASH.value // Cash
            "6" -> PaymentMethodType.CREDIT_CARD.value
            "15" -> PaymentMethodType.KLARNA.value // Klarna
            "18" -> PaymentMethodType.PAYPAL.value // PayPal
            "30" -> PaymentMethodType.GOOGLE_PAY.value // Google Pay
            else -> ""
        }
    }

    /**
     * Only puts the arguments together into a request. Note that identifier becomes paymentData
     * and paymentMethodId becomes source.
     */
    fun buildAuthoriseRequest(
        identifier: String,
        paymentToken: String,
        paymentMethodId: String,
        additionalPayPalDataRequest: AdditionalPayPalDataRequest?
    ): com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest {
        // The request type is written with its full package name here, as it is not among the
        // imports.
        return com.renvalio.checkout.api.model.request.PaymentProviderAuthoriseRequest(
            source = paymentMethodId,
            paymentData = identifier,
            paymentToken = paymentToken,
            additionalPayPalDataRequest = additionalPayPalDataRequest
        )
    }

    /**
     * Builds the complete screen state from every checkout response at once. Only the checkout and
     * fulfilment-time responses are required; a null notes, payment or tipping response turns into
     * defaults for the fields that come from it.
     */
    fun toCheckoutState(
        checkoutResponse: CheckoutResponse,
        fulfilmentTimesResponse: FulfilmentTimesResponse,
        checkoutNoteTypes: CheckoutNoteTypesResponse?,
        responsePaymentOptions: List<PaymentOption>?,
        paymentOptionPartnersResponse: PaymentOptionPartnersResponse?,
        checkoutOptionsResultForTipping: CheckoutOptionsResponse?,
        oneAppCheckout: Boolean
    ): CheckoutState {
        // Both the time and the id of the selected slot are taken from the scheduled time, and
        // become empty when nothing is scheduled.
        return CheckoutState(
            firstName = checkoutResponse.customer.firstName.orEmpty(),
            lastName = checkoutResponse.customer.lastName.orEmpty(),
            phoneNumber = checkoutResponse.customer.phoneNumber.orEmpty(),
            addressLines = checkoutResponse.fulfilment.location.address?.lines ?: emptyList(),
            city = checkoutResponse.fulfilment.location.address?.city.orEmpty(),
            addressRest = checkoutResponse.fulfilment.location.address?.details.orEmpty(),
            postalCode = checkoutResponse.fulfilment.location.address?.postcode.orEmpty(),
            additionalInfo = checkoutResponse.fulfilment.location.address?.additionalInformation,
            tableNumber = checkoutResponse.fulfilment.table?.number.orEmpty(),
            geolocation = checkoutResponse.fulfilment.location.geolocation,
            selectedEstimatedTime = TimeFulfilment(
                fulfilmentTime = checkoutResponse.fulfilment.time.scheduled?.time.orEmpty(),
                id = checkoutResponse.fulfilment.time.scheduled?.time.orEmpty()
            ),
            estimatedTimes = fulfilmentTimesResponse.times,
            issues = (checkoutResponse.issues + fulfilmentTimesResponse.issues)
                .distinctBy {
                    // Checkout issues come first in the list, so on a duplicate id they win over
                    // fulfilment-time issues. An issue without an id is told apart by its code.
                    it.id.ifEmpty { it.code }
                },
            isTimeServicesEnabled = fulfilmentTimesResponse.isTimeServicesEnabled,
            requestText = extractPayPalToken(
                oneAppCheckout = oneAppCheckout,
                paymentOptionPartnersResponse = paymentOptionPartnersResponse,
                responsePaymentOptions = responsePaymentOptions
            ),
            mySubscriptionsBenefitId = paymentOptionPartnersResponse?.availablePaymentTypes
                ?.firstOrNull { it.additionalPayPalData != null }?.additionalPayPalData?.accountId.orEmpty(),
            isGooglePayPaymentOptionEnabled = if (mobileServicesChecker.hasGoogleMobileServices()) {
                // Google Pay is enabled only when the device has Google mobile services, the
                // option list contains a Google Pay option, and the feature flag is on. Without
                // the services, neither the list nor the flag is checked.
                val googlePayPaymentOption =
                    responsePaymentOptions?.firstOrNull { payment -> payment is PaymentOption.GooglePay }
                googlePayPaymentOption != null && googlePayPaymentFeature.isEnabled()
            } else {
                false
            },
            isPayPalPaymentOptionEnabled = run {
                // A PayPal option with an empty token does not count, so PayPal stays disabled
                // until the server sends a token, even when the feature flag is on.
                val payPalPaymentOption =
                    responsePaymentOptions?.firstOrNull { payment ->
                        payment is PaymentOption.PayPal && payment.token.isNotEmpty()
                    }
                payPalPaymentOption != null && payPalFeature.isEnabled()
            },
            isVoucherPaymentOptionAvailable = run {
                // True as soon as any Voucher option is present. Its state and any flag are not
                // looked at.
                val voucherPaymentOption =
                    responsePaymentOptions?.firstOrNull { payment -> payment is PaymentOption.Voucher }
                voucherPaymentOption != null
            },
            klarnaPaymentOption = run {
                responsePaymentOptions
                    ?.firstOrNull { it.isSelected }
            },
            isNotesRequired = isNoteRequired(checkoutResponse.serviceType, checkoutNoteTypes),
            isNotesVisible = isNoteVisible(checkoutResponse.serviceType, checkoutNoteTypes),
            isNotesEnabled = isNoteEnabled(checkoutResponse.serviceType, checkoutNoteTypes),
            isVoucherPaymentAvailableLtkwy = paymentOptionPartnersResponse?.availablePaymentTypes?.firstOrNull {
                // The type is lowercased before comparing, so "Voucher" and "VOUCHER" both match.
                // An entry that is present but not available still gives false.
                it.type.lowercase() == "voucher" && it.state == AddressDetailChecker.AVAILABLE.value
            } != null,
            isLanraLiaPaymentAvailableLtkwy = paymentOptionPartnersResponse?.availablePaymentTypes?.firstOrNull {
                it.type.lowercase() == "lanralia" && it.state == AddressDetailChecker.AVAILABLE.value
            } != null,
            lanraLiaInformation = paymentOptionPartnersResponse?.availablePaymentTypes?.firstOrNull {
                it.type.lowercase() == "lanralia" && it.state == AddressDetailChecker.AVAILABLE.value
            },
            voucherInformation = paymentOptionPartnersResponse?.availablePaymentTypes?.firstOrNull {
                it.type.lowercase() == "accountcredit" && it.state == AddressDetailChecker.AVAILABLE.value
            },
            progressFundsImages = paymentOptionPartnersResponse?.availablePaymentTypes?.associate {
                it.type.lowercase() to it.logoUrl
            },
            tkwyPaymentOptionLtkwy = buildTkwyPaymentOption(
                paymentOptionPartnersResponse,
                responsePaymentOptions
            ),
            orderNotes = checkoutResponse.notes,
            voucherCode = checkoutResponse.voucher,
            advocacyDonation = checkoutResponse.advocacyDonation,
            tippingResultLtkwy = checkoutOptionsResultForTipping
        )
    }

    /**
     * The options shown to the user keep the server's order and pass three filters in turn:
     * excluded types, availability, and device services. Tipping counts as excluded when an option
     * has no features list or the list lacks "driverTip".
     */
    fun toPaymentOptions(paymentOptionPartners: PaymentOptionPartnersResponse): List<PaymentOptionItem> {
        return paymentOptionPartners
            .availablePaymentTypes
            .filter {
                // Types are lowercased before the lookup, so the exclusion works whatever case the
                // server uses.
                !ExcludedPaymentTypes.all().contains(it.type.lowercase())
            }
            .filter { it.state == AddressDetailChecker.AVAILABLE.value }
            .filter {
                // Unlike the exclusion filter, this when compares the raw type, so a type that
                // differs only in case from a PaymentMethodType value goes to else and is kept.
                when (it.type) {
                    // Google Pay is shown only with Google mobile services, and both PayPal
                    // variants are hidden when Huawei mobile services are present. Every other
                    // type passes.
                    PaymentMethodType.GOOGLE_PAY.value -> mobileServicesChecker.hasGoogleMobileServices()
                    PaymentMethodType.PAYPAL_BRAINTREE.value -> !mobileServicesChecker.hasHuaweiMobileServices()
                    PaymentMethodType.PAYPAL.value -> !mobileServicesChecker.hasHuaweiMobileServices()
                    else -> true
                }
            }
            .map { apt ->
                PaymentOptionItem(
                    type = apt.type,
                    id = apt.id,
                    state = apt.state,
                    isDefault = apt.isDefault,
                    title = apt.title,
                    logoUrl = apt.logoUrl,
                    isEnabled = apt.isEnabled,
                    isRecommended = apt.isRecommended,
                    defaultDisplayOrder = apt.displayOrder ?: 0,
                    fee = apt.fee?.let {
                        PaymentFee(
                            it.amount,
                            it.type,
                            it.description
                        )
                    },
                    choice = apt.choice?.let { choice ->
                        PaymentChoice(
                            choice.title,
                            choice.description,
                            choice.items.map {
                                // Only the id and name of each choice item are carried over, in
                                // the server's order.
                                PaymentChoiceItem(
                                    id = it.id,
                                    name = it.name
                                )
                            }
                        )
                    },
                    isTippingExcluded = apt.features?.none { it == "driverTip" } ?: true
                )
            }
    }

    /**
     * Looks up the flag for the service type, ignoring case, so "DineIn" matches "dinein". A null
     * response or an unknown service type gives false.
     */
    fun isNoteEnabled(
        serviceType: String,
        checkoutNoteTypes: CheckoutNoteTypesResponse?
    ) = if (checkoutNoteTypes == null) false else when (serviceType.lowercase()) {
        "collection" -> checkoutNoteTypes.noteTypes.order.collection.isEnabled
        "dinein" -> checkoutNoteTypes.noteTypes.order.dineIn.isEnabled
        "delivery" -> checkoutNoteTypes.noteTypes.order.delivery.isEnabled
        else -> false
    }

    /**
     * Same lookup as isNoteEnabled, but for visibility. Here too, a null response or an unknown
     * service type gives false.
     */
    fun isNoteVisible(
        serviceType: String,
        checkoutNoteTypes: CheckoutNoteTypesResponse?
    ) = if (checkoutNoteTypes == null) false else when (serviceType.lowercase()) {
        "collection" -> checkoutNoteTypes.noteTypes.order.collection.isVisible
        "dinein" -> checkoutNoteTypes.noteTypes.order.dineIn.isVisible
        "delivery" -> checkoutNoteTypes.noteTypes.order.delivery.isVisible
        else -> false
    }

    /**
     * Unlike the other two note checks, the defaults here are true. A null response or an unknown
     * service type makes the note required, even though the same inputs make it hidden and
     * disabled.
     */
    fun isNoteRequired(
        serviceType: String,
        checkoutNoteTypes: CheckoutNoteTypesResponse?
    ) = if (checkoutNoteTypes == null) true else when (serviceType.lowercase()) {
        "collection" -> checkoutNoteTypes.noteTypes.order.collection.isRequired
        "dinein" -> checkoutNoteTypes.noteTypes.order.dineIn.isRequired
        "delivery" -> checkoutNoteTypes.noteTypes.order.delivery.isRequired
        else -> true
    }

    /**
     * Maps the result of paying the checkout into an AuthoriseResult. The status code is
     * lowercased before it is compared with each PaymentStatus code. A null response, a missing
     * status or an unrecognised code all give FAILED with the server message, or an empty message.
     */
    fun mapPayCheckoutResult(payCheckoutResponse: PayCheckoutResponse?): AuthoriseResult {
        return when (payCheckoutResponse?.status?.code?.lowercase()) {
            // For a native payment, packageName and percentage come from nativePayment rather than
            // the redirect. A missing sdkAmount gives 0.0.
            PaymentStatus.AWAITING_ACTION.code ->
                AuthoriseResult(
                    status = PaymentStatus.AWAITING_ACTION,
                    url = payCheckoutResponse!!.status.redirect?.url.orEmpty(),
                    browser = resolveBrowserType(payCheckoutResponse),
                    method = payCheckoutResponse.status.redirect?.method.orEmpty(),
                    packageName = payCheckoutResponse.status.nativePayment?.identifier.orEmpty(),
                    checkoutId = payCheckoutResponse.checkoutId,
                    percentage = payCheckoutResponse.status.nativePayment?.sdkAmount?.toDouble() ?: 0.0
                )
            // The order id comes from the status. A missing id gives an empty string, not a
            // failure.
            PaymentStatus.ACCEPTED.code ->
                AuthoriseResult(
                    status = PaymentStatus.ACCEPTED,
                    orderId = payCheckoutResponse!!.status.orderId.orEmpty(),
                    checkoutId = payCheckoutResponse.checkoutId
                )
            // When no reason is sent, the UNKNOWN code is used, which mapRejectedReason turns back
            // into UNKNOWN. All reason codes are still passed on in order.
            PaymentStatus.REJECTED.code -> {
                val reason = mapRejectedReason(
                    payCheckoutResponse!!.status.reasons?.firstOrNull()?.code
                        ?: RejectedReason.UNKNOWN.code
                )

                AuthoriseResult(
                    status = PaymentStatus.REJECTED,
                    reasons = payCheckoutResponse.status.reasons?.map { it.code }.orEmpty(),
                    rejectedReason = reason
                )
            }
            else ->
                AuthoriseResult(
                    status = PaymentStatus.FAILED,
                    error = payCheckoutResponse?.status?.message.orEmpty()
                )
        }
    }

    /**
     * Works like mapPayCheckoutResult but also takes the provider's authorise response. With it, a
     * checkout still awaiting action can be treated as accepted, and the redirect, not a native
     * payment, supplies the package name.
     */
    fun mapAuthoriseResult(
        payCheckoutResponse: PayCheckoutResponse?,
        paymentProviderAuthoriseResponse: PaymentProviderAuthoriseResponse?
    ): AuthoriseResult {
        return when (payCheckoutResponse?.status?.code?.lowercase()) {
            PaymentStatus.AWAITING_ACTION.code -> {
                // A non-empty order id from the provider means the payment has already gone
                // through, so ACCEPTED is reported even though the checkout status still says
                // awaiting action.
                if ((paymentProviderAuthoriseResponse?.orderId?.length ?: 0) > 0) {
                    AuthoriseResult(
                        status = PaymentStatus.ACCEPTED,
                        orderId = paymentProviderAuthoriseResponse?.orderId.orEmpty(),
                        checkoutId = payCheckoutResponse!!.checkoutId
                    )
                } else {
                    // No provider order id: the redirect details are passed on for the user to
                    // finish the payment. Each missing redirect field becomes an empty string.
                    AuthoriseResult(
                        status = PaymentStatus.AWAITING_ACTION,
                        url = payCheckoutResponse!!.status.redirect?.url.orEmpty(),
                        browser = resolveBrowserType(payCheckoutResponse),
                        method = payCheckoutResponse.status.redirect?.method.orEmpty(),
                        packageName = payCheckoutResponse.status.redirect?.packageName.orEmpty(),
                        checkoutId = payCheckoutResponse.checkoutId
                    )
                }
            }
            PaymentStatus.ACCEPTED.code ->
                AuthoriseResult(
                    status = PaymentStatus.ACCEPTED,
                    orderId = payCheckoutResponse!!.status.orderId.orEmpty(),
                    checkoutId = payCheckoutResponse.checkoutId
                )
            // Besides the reason codes, this version also passes the first reason's message as the
            // error. It is empty when there are no reasons.
            PaymentStatus.REJECTED.code -> {
                val reason = mapRejectedReason(
                    payCheckoutResponse!!.status.reasons?.firstOrNull()?.code
                        ?: RejectedReason.UNKNOWN.code
                )

                AuthoriseResult(
                    status = PaymentStatus.REJECTED,
                    reasons = payCheckoutResponse.status.reasons?.map { it.code }.orEmpty(),
                    rejectedReason = reason,
                    error = payCheckoutResponse.status.reasons?.firstOrNull()?.message.orEmpty()
                )
            }
            else ->
                AuthoriseResult(
                    status = PaymentStatus.FAILED,
                    error = payCheckoutResponse?.status?.message.orEmpty()
                )
        }
    }

    /**
     * Called by toUpdateResult after its early returns. An order response that is present always
     * means order creation failed here, because the success case was already handled.
     */
    private fun buildUpdateState(
        updateCheckoutType: UpdateCheckoutType,
        response: CheckoutUpdateResponse,
        responseCreateOrderDomain: CreateOrderResponse?
    ): UpdateResult {
        return when {
            // The order error id becomes the only issue, and the orderId is set to empty. Any
            // issues in the update response are dropped in this case.
            responseCreateOrderDomain != null -> {
                val issue = responseCreateOrderDomain.error.id
                val error = listOf(
                    Issue(id = issue)
                )

                UpdateResult(orderId = "", issues = error, checkoutUpdateResponse = response)
            }

            // A voucher add that was not valid. The server's state is turned into a status, and
            // anything not recognised becomes UNKNOWN.
            updateCheckoutType == UpdateCheckoutType.VOUCHER_ADD -> {
                val error = response.issues
                val reason = when (response.voucher?.status?.state) {
                    VoucherStatusType.UNAVAILABLE.value -> VoucherStatusType.UNAVAILABLE
                    VoucherStatusType.EXPIRED.value -> VoucherStatusType.EXPIRED
                    VoucherStatusType.REDEEMED.value -> VoucherStatusType.REDEEMED
                    VoucherStatusType.INELIGIBLE.value -> VoucherStatusType.INELIGIBLE
                    else -> VoucherStatusType.UNKNOWN
                }
                // The reason stays null when the server sends none or sends one that is not
                // recognised, so callers must handle a status without a reason.
                val voucherRedemptionReason = when (response.voucher?.status?.reason) {
                    VoucherErrorReason.RESTAURANT.value -> VoucherErrorReason.RESTAURANT
                    VoucherErrorReason.CUISINE.value -> VoucherErrorReason.CUISINE
                    VoucherErrorReason.CUSTOMER.value -> VoucherErrorReason.CUSTOMER
                    VoucherErrorReason.LOCATION.value -> VoucherErrorReason.LOCATION
                    VoucherErrorReason.TIME.value -> VoucherErrorReason.TIME
                    VoucherErrorReason.DAY.value -> VoucherErrorReason.DAY
                    VoucherErrorReason.SERVICE_TYPE.value -> VoucherErrorReason.SERVICE_TYPE
                    VoucherErrorReason.PLATFORM.value -> VoucherErrorReason.PLATFORM
                    VoucherErrorReason.MINIMUM_ORDERS.value -> VoucherErrorReason.MINIMUM_ORDERS
                    VoucherErrorReason.MAXIMUM_ORDERS.value -> VoucherErrorReason.MAXIMUM_ORDERS
                    VoucherErrorReason.MINIMUM_ORDER_VALUE_NOT_MET.value -> VoucherErrorReason.MINIMUM_ORDER_VALUE_NOT_MET
                    VoucherErrorReason.VOUCHER_BALANCE_NOT_MET.value -> VoucherErrorReason.VOUCHER_BALANCE_NOT_MET
                    else -> null
                }
                // A missing threshold gives 0.
                val threshold = response.voucher?.status?.threshold ?: 0

                UpdateResult(
                    issues = error,
                    voucherStatus = reason,
                    voucherRedemptionReason = voucherRedemptionReason,
                    voucherThreshold = threshold,
                    checkoutUpdateResponse = response
                )
            }

            else -> {
                // Any other update type just passes on the server's issues, with an empty order
                // id.
                val error = response.issues

                UpdateResult(orderId = "", issues = error, checkoutUpdateResponse = response)
            }
        }
    }

    /**
     * Turns a rejection code into its enum by exact, case-sensitive match. Any other code gives
     * UNKNOWN.
     */
    private fun mapRejectedReason(rejectedReason: String): RejectedReason {
        return when (rejectedReason) {
            RejectedReason.TOTALS_DO_NOT_MATCH.code -> RejectedReason.TOTALS_DO_NOT_MATCH
            RejectedReason.UNFULFILLABLE.code -> RejectedReason.UNFULFILLABLE
            RejectedReason.DUPLICATE.code -> RejectedReason.DUPLICATE
            RejectedReason.PAYMENT_REFUSED.code -> RejectedReason.PAYMENT_REFUSED
            RejectedReason.INELIGIBLE.code -> RejectedReason.INELIGIBLE
            else -> RejectedReason.UNKNOWN
        }
    }

    /**
     * Picks where the PayPal token comes from, depending on the checkout flow. When no token is
     * found, the result is an empty string.
     */
    private fun extractPayPalToken(
        oneAppCheckout: Boolean,
        paymentOptionPartnersResponse: PaymentOptionPartnersResponse?,
        responsePaymentOptions: List<PaymentOption>?
    ): String {
        // In the one-app flow the token comes from the first partner payment type that carries
        // PayPal data. Otherwise it comes from the first PayPal option in the domain list.
        return if (oneAppCheckout) {
            paymentOptionPartnersResponse
                ?.availablePaymentTypes
                ?.firstOrNull { it.additionalPayPalData != null }
                ?.additionalPayPalData
                ?.token ?: return ""
        } else {
            (
                responsePaymentOptions
                    ?.firstOrNull { it is PaymentOption.PayPal } as PaymentOption.PayPal?
                )?.token ?: return ""
        }
    }

    /**
     * A missing redirect, a missing browser type or an unknown value all fall back to WEB_VIEW.
     */
    private fun resolveBrowserType(payCheckoutResponse: PayCheckoutResponse): OnlinePaymentBrowser {
        return when (payCheckoutResponse.status.redirect?.browserType) {
            OnlinePaymentBrowser.WEB_VIEW.browserType -> OnlinePaymentBrowser.WEB_VIEW
            OnlinePaymentBrowser.CUSTOM_CHROME_TAB.browserType -> OnlinePaymentBrowser.CUSTOM_CHROME_TAB
            OnlinePaymentBrowser.EXTERNAL_BROWSER.browserType -> OnlinePaymentBrowser.EXTERNAL_BROWSER
            else -> OnlinePaymentBrowser.WEB_VIEW
        }
    }
}
