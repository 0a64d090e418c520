/*
 * Records checkout-screen analytics: UI actions, API outcomes, voucher and tip results, payment
 * choices and geocoding details each become a named event built with AnalyticsEventBuilder and
 * passed to EventLogger. Form-progress calls go to FormEventTracker instead, each carrying a fresh
 * list copy of two field-name sets the class keeps, while order payment figures are forwarded to
 * PurchaseEventTracker. The sets change only through addFilledField, addInvalidField and
 * removeInvalidField, so those calls must come before any form event that should report them.
 * Checkout errors flow from trackCheckoutDisplayError, which picks an API name from the triggering
 * UI event and a fixed message from the error type, then into sendApiError, with sendCheckoutError
 * as the fallback for error types it does not list.
 */
package checkout.analytics

import geolocation.AddressDetailChecker
import app.address.AddressSource
import analytics.EventLogger
import analytics.Routes
import analytics2.PurchaseEventTracker
import basket.ActiveBasketStateManager
import com.renvalio.checkout.customerdetails.view.events.ApplyVoucherCompose as ApplyVoucher
import com.renvalio.checkout.customerdetails.view.events.CashOrCardPayment
import com.renvalio.checkout.customerdetails.view.events.ClearErrors
import com.renvalio.checkout.customerdetails.view.events.ClearVouchers
import com.renvalio.checkout.customerdetails.view.events.CustomerDetailsEvent
import com.renvalio.checkout.customerdetails.view.events.GooglePayPayment
import com.renvalio.checkout.customerdetails.view.events.GooglePayPaymentCompose
import com.renvalio.checkout.customerdetails.view.events.PayForCheckout
import com.renvalio.checkout.customerdetails.view.events.RestaurantLocation
import com.renvalio.location.api.model.domain.DeliveryAddressGeolocation
import model.AgeVerificationError
import model.InvalidBasketError as BasketMismatchError
import model.OrderError
import errors.DisplayCustomerDetailsError
import model.GeocodingLocationError as GeocodingError
import model.GeolocationError
import model.NoteError
import model.OrderAndPayComposeError as OrderAndPayError
import model.DataError as OrderingError
import model.RequiredError as RequiredFieldError
import gw.CustomerDetailsField
import app.quavovio.FormEventTracker
import java.util.Locale
import app.checkout.model2.PaymentStatus as PayStatus
import events.AnalyticsEventBuilder
import checkoutmodel.VoucherErrorReason as VoucherFailure
import checkoutmodel.VoucherStatusType as VoucherStatus

/**
 * All mutable state lives in invalidFields and filledFields; every other member only reads its
 * arguments and logs. Nothing in this class empties either set, so field names remain for as long
 * as the instance is kept.
 */
class CheckoutAnalytics(
    private val logger: EventLogger,
    private val formTracker: FormEventTracker,
    private val orderEventLogger: PurchaseEventTracker,
) {
    /**
     * Field names currently failing validation, added by addInvalidField and dropped by
     * removeInvalidField. Being a set, adding the same name twice keeps a single entry.
     */
    private val invalidFields = mutableSetOf<String>()
    /**
     * Field names the customer has filled. Only addFilledField touches this set, so an entry stays
     * even if the field is later cleared.
     */
    private val filledFields = mutableSetOf<String>()

    /**
     * Lowercases only the type and joins it to the action with an underscore, so ("Form",
     * "submit") gives "form_submit". The action is used as given, so its case carries through
     * unchanged.
     */
    private fun buildEventName(type: String, action: String): String {
        return type.lowercase() + "_" + action
    }

    /**
     * Logs a "Simple" event whose eventAction is "Overview Clear " plus the field label, for
     * example "Overview Clear Phone". The trackClear methods are its only callers.
     */
    private fun sendOverviewClear(field: String) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent("Simple")
                .putString(
                    "eventAction",
                    String.format("Overview Clear %s", field),
                )
                .build(),
        )
    }

    /**
     * Same shape as sendOverviewClear but with "Overview Select", for example "Overview Select
     * Note Kitchen" from trackKitchenNoteOverview. The track overview wrappers and
     * trackFieldOverview reach it.
     */
    private fun sendOverviewSelect(field: String) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent("Simple")
                .putString(
                    "eventAction",
                    String.format("Overview Select %s", field),
                )
                .build(),
        )
    }

    /**
     * Produces the prefix that trackTipSelect puts before the amount: true gives "select" and
     * false gives "unselect".
     */
    private fun selectAction(select: Boolean): String {
        return if (select) {
            "select"
        } else {
            "unselect"
        }
    }

    /**
     * Supplies the first half of the checkout_geocoding label. Any method other than the three
     * listed gives an empty string; SEARCH_LOCATION_FALLBACK would too, but trackGeocoding returns
     * before logging for it.
     */
    private fun toGeocodingMethodName(method: AddressDetailChecker): String {
        return when (method) {
            AddressDetailChecker.FORWARD_GEOCODING -> "forward_geocoding"
            AddressDetailChecker.NEW_PIN -> "new_pin"
            AddressDetailChecker.SAVED_PIN -> "saved_pin"
            else -> ""
        }
    }

    /**
     * Supplies the second half of the geocoding label. Providers other than GOOGLE and
     * CUSTOMER_MAP_PIN give an empty string, so the label then ends in a bare underscore, for
     * example "new_pin_".
     */
    private fun toProviderName(provider: AddressSource): String {
        return when (provider) {
            AddressSource.GOOGLE -> "google"
            AddressSource.CUSTOMER_MAP_PIN -> "user_pin"
            else -> ""
        }
    }

    /**
     * Picks the API name reported for a successful pay call from the returned status. A null or
     * unlisted status gives an empty name, and sendApiSuccess still logs the event with that empty
     * name.
     */
    private fun payStatusApiName(payStatusCode: PayStatus?): String {
        return when (payStatusCode) {
            PayStatus.ACCEPTED -> CheckoutApi.PAY_FOR_CHECKOUT_API_ACCEPTED.apiName
            PayStatus.AWAITING_ACTION -> CheckoutApi.PAY_FOR_CHECKOUT_API_AWAITING_ACTION.apiName
            else -> ""
        }
    }

    /**
     * Shared builder for tip custom-form events. The event name comes from buildEventName, giving
     * "form_view", "form_submit" or "form_success", and form_action repeats the same action text.
     */
    private fun sendFormEvent(
        amount: String?,
        formAction: String,
    ) {
        val eventBuilder = AnalyticsEventBuilder
            .newEvent(buildEventName("Form", formAction))
            .putString("component_name", "tipYourCourierCustom")
            .putString("component_type", "Form")
            .putString("form_action", formAction)

        // component_id is set only for a non-null, non-empty amount. trackTipInitialView passes
        // null, so its view event has no component_id, and an empty amount from trackTipSubmit or
        // trackTipSuccess is left out the same way.
        if (amount?.isNotEmpty() == true) {
            eventBuilder.putString("component_id", amount)
        }

        logger.log(eventBuilder.build())
    }

    /**
     * Logs one api_error event with the API name, code, message and conversation id. Only the
     * codes "400", "404" and "409" have their message replaced; for example ("x", "409",
     * "anything", id) logs error_message "CHECKOUT_INVALID". Callers in this class pass "200" or
     * "503", so their messages go through unchanged.
     */
    fun sendApiError(apiName: String, errorCode: String, errorMessage: String, conversationId: String) {

        // Some status codes are reported with a fixed error message instead of the given one
        val mappedErrorMessage = when(errorCode) {
            "400" -> "USER_AGENT_INVALID"
            "404" -> "TENANT_NOT_SUPPORTED"
            "409" -> "CHECKOUT_INVALID"
            else -> errorMessage
        }

        // The replaced message is logged in place of errorMessage. The other fields are copied as
        // given, and api_action is fixed to "error".
        logger.log(
            AnalyticsEventBuilder.newEvent("api_error")
                .putString("api_name", apiName)
                .putString("error_code", errorCode)
                .putString("error_message", mappedErrorMessage)
                .putString("api_action", "error")
                .putString("api_conversationId", conversationId)
                .build(),
        )
    }

    /**
     * Fallback for errors not matched in trackCheckoutDisplayError. Validation and order-and-pay
     * failures go out as code "200" with a fixed name, the retry error as 503. Any error not listed
     * here sends no event.
     */
    private fun sendCheckoutError(
        conversationId: String,
        checkoutError: DisplayCustomerDetailsError,
        apiName: String
    ) {
        // The match is on the runtime error type, and the else branch yields null and logs
        // nothing. For order-and-pay failures the message embeds both fields, so reason "R" and
        // failMessage "F" give "ORDER_AND_PAY_ERROR - reason: R, fail msg: F".
        when (checkoutError) {
            is GeolocationError.GeolocationRequired -> sendApiError(apiName, "200", "GEOLOCATION_REQUIRED", conversationId)
            is GeocodingError.GeocodingApiError -> sendApiError(apiName, "200", "GEOCODING_API_ERROR", conversationId)
            is AgeVerificationError.AgeVerificationRequired -> sendApiError(apiName, "200", "AGE_VERIFICATION_REQUIRED", conversationId)
            is AgeVerificationError.DateOfBirthRequired -> sendApiError(apiName, "200", "DATE_OF_BIRTH_REQUIRED", conversationId)
            is NoteError.CourierNoteNotAccepted -> sendApiError(apiName, "200", "COURIER_NOTE_NOT_ACCEPTED", conversationId)
            is NoteError.KitchenNoteNotAccepted -> sendApiError(apiName, "200", "KITCHEN_NOTE_NOT_ACCEPTED", conversationId)
            is NoteError.OrderNoteNotAccepted -> sendApiError(apiName, "200", "ORDER_NOTE_NOT_ACCEPTED", conversationId)
            is RequiredFieldError.TableIdentifierRequired -> sendApiError(apiName, "200", "TABLE_IDENTIFIER_REQUIRED", conversationId)
            is OrderAndPayError.OrderAndPayError -> sendApiError(apiName, "200", "ORDER_AND_PAY_ERROR" +
                " - reason: ${checkoutError.reason}, fail msg: ${checkoutError.failMessage}", conversationId)
            is DisplayCustomerDetailsError.RetryServerError -> sendApiError(apiName, "503", "RETRY_SERVER_ERROR", conversationId)

            else -> null
        }
    }

    /**
     * Logs a form_error for the voucher-add form, with the status value as error_code and the
     * failure value, which may be null, as error_message. component_id joins code and application
     * type with " | ", and a null code renders as the text "null" through the string template.
     */
    private fun sendVoucherError(
        voucherStatus: VoucherStatus,
        voucherFailure: VoucherFailure?,
        voucherCode: String?,
        applicationType: String,
    ) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent(buildEventName("Form", "error"))
                .putString("component_name", "checkoutVoucherAdd")
                .putString("component_type", "Form")
                .putString("component_id", "$voucherCode | $applicationType")
                .putString("form_action", "error")
                .putString("error_code", voucherStatus.value)
                .putString("error_message", voucherFailure?.value)
                .build(),
        )
    }

    /**
     * Success counterpart of sendVoucherError, using the same component name and component_id
     * format. trackVoucherStatus reaches it only for VoucherStatus.VALID.
     */
    private fun sendVoucherSuccess(voucherCode: String?, applicationType: String) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent(buildEventName("Form", "success"))
                .putString("component_name", "checkoutVoucherAdd")
                .putString("component_type", "Form")
                .putString("component_id", "$voucherCode | $applicationType")
                .putString("form_action", "success")
                .build(),
        )
    }

    /**
     * Returns the button label reported as alert_CTA. The when has no else branch and names five
     * states, so adding a state to ActiveBasketStateManager stops this from compiling until a
     * label is chosen for it.
     */
    private fun getActionLabel(basketState: ActiveBasketStateManager): String {
        return when (basketState) {
            ActiveBasketStateManager.SHOULD_VALIDATE_WITH_LOCATION -> "Confirm your location"
            ActiveBasketStateManager.SHOULD_VALIDATE_NO_LOCATION -> "Share your location"
            ActiveBasketStateManager.CONFIRM_VALIDATED -> "Edit delivery location"
            ActiveBasketStateManager.VALIDATED -> "Update"
            ActiveBasketStateManager.UNKNOWN -> ""
        }
    }

    /**
     * The two states that still need location validation are reported as "warning". Every other
     * state, UNKNOWN included, is reported as "info".
     */
    private fun getAlertType(basketState: ActiveBasketStateManager): String {
        return when (basketState) {
            ActiveBasketStateManager.SHOULD_VALIDATE_WITH_LOCATION,
            ActiveBasketStateManager.SHOULD_VALIDATE_NO_LOCATION -> "warning"

            else -> "info"
        }
    }

    /**
     * Turns the flag the tip methods receive into component_id text: true gives "available" and
     * false gives "unavailable".
     */
    private fun getAvailability(available: Boolean): String {
        return if (available) {
            "available"
        } else {
            "unavailable"
        }
    }

    /**
     * Both should-validate states share "confirmLocation", and CONFIRM_VALIDATED gets its own
     * name. Every other state, VALIDATED included, falls to "updateMapDeliveryLocation".
     */
    private fun getComponentName(basketState: ActiveBasketStateManager): String {
        return when (basketState) {
            ActiveBasketStateManager.SHOULD_VALIDATE_WITH_LOCATION,
            ActiveBasketStateManager.SHOULD_VALIDATE_NO_LOCATION -> "confirmLocation"
            ActiveBasketStateManager.CONFIRM_VALIDATED -> "editMapDeliveryLocation"
            else -> "updateMapDeliveryLocation"
        }
    }

    /**
     * Uses an identity comparison, which for enum entries gives the same result as ==.
     */
    private fun isSearchLocationFallback(geocoding: AddressDetailChecker): Boolean {
        return geocoding === AddressDetailChecker.SEARCH_LOCATION_FALLBACK
    }

    /**
     * Locale.ROOT keeps the formatting independent of the device locale; basket "b1" gives
     * "mBasketId=b1". The four create-order error trackers use the result as eventExtra.
     */
    private fun formatBasketId(basketId: String): String {
        return String.format(Locale.ROOT, "mBasketId=%s", basketId)
    }

    /**
     * Logs the step-one Checkout event, then starts the checkout form on FormEventTracker with the
     * filled fields known at this moment. Fields added afterwards appear only in later form
     * events.
     */
    fun trackCheckoutStart(
        restaurantId: Long,
        total: Double,
        basketId: String,
        payPalEnable: Boolean,
        gPayEnable: Boolean
    ) {
        // Builds payment_methods as a pipe-joined list in a fixed order. Both flags give
        // "PayPal|GPay", only gPay gives "GPay", and neither gives an empty string.
        val paymentMethod = StringBuilder()
        if (payPalEnable) {
            paymentMethod.append("PayPal")
        }

        if (gPayEnable) {
            // The separator is added only when the builder already holds text, so there is no
            // leading pipe when PayPal is off.
            paymentMethod.append(
                if (paymentMethod.toString().isBlank()) "GPay" else "|GPay"
            )
        }
        logger.log(
            AnalyticsEventBuilder.newEvent("Checkout")
                .putString("screenName", Routes.checkoutOverview)
                .putLong("restaurant_id", restaurantId)
                .putDouble("basket_total", total)
                .putString("basket_id", basketId)
                .putString("checkout_step", "1")
                .putString("payment_methods", paymentMethod.toString())
                .build(),
        )
        // toList hands the tracker a copy, so later changes to filledFields do not alter what was
        // reported here.
        formTracker.trackStart(Routes.checkoutOverview, "checkout", filledFields.toList())
    }

    /**
     * This method and the four form methods after it all report the checkout overview route and
     * the form name "checkout", with current copies of the field sets.
     */
    fun trackCheckoutFormStarted() {
        formTracker.trackAddressBookClick(Routes.checkoutOverview, "checkout", filledFields.toList(), invalidFields.toList())
    }

    /**
     * errorDescription is passed through as given, and both field sets are copied at the moment of
     * the call.
     */
    fun trackCheckoutError(errorDescription: String) {
        formTracker.trackFormError(Routes.checkoutOverview, "checkout", errorDescription, filledFields.toList(), invalidFields.toList())
    }

    /**
     * trackCheckoutEvent calls this last, after its payment-start, continue and note events.
     */
    fun trackCheckoutComplete() {
        formTracker.trackSubmit(Routes.checkoutOverview, "checkout", filledFields.toList(), invalidFields.toList())
    }

    fun trackCheckoutFormInteraction() {
        formTracker.trackFormInteraction(Routes.checkoutOverview, "checkout", filledFields.toList(), invalidFields.toList())
    }

    /**
     * errorFields is reported separately from invalidFields and is not added to the class set.
     * Later events show those fields as invalid only if addInvalidField was also called.
     */
    fun trackErrorFields(errorFields: Set<String>) {
        formTracker.trackInlineErrors(Routes.checkoutOverview, "checkout", errorFields.toList(), filledFields.toList(), invalidFields.toList())
    }

    /**
     * Chooses the API name from the UI event that triggered the error. ClearErrors maps to the
     * get-checkout API, PayForCheckout to pay-for-checkout, and the four voucher and payment
     * events to update-checkout. Any other event leaves the name empty, yet the error is still
     * logged with that empty name.
     */
    fun trackCheckoutDisplayError(
        conversationId: String,
        customerDetailsUiEvent: CustomerDetailsEvent,
        displayCheckoutError: DisplayCustomerDetailsError,
    ) {
        var apiName = ""
        if (customerDetailsUiEvent is ClearErrors) {
            apiName = CheckoutApi.GET_CHECKOUT_API.apiName
        } else if (customerDetailsUiEvent is PayForCheckout) {
            apiName = CheckoutApi.PAY_FOR_CHECKOUT_API.apiName
        } else if (customerDetailsUiEvent is ApplyVoucher ||
            customerDetailsUiEvent is CashOrCardPayment ||
            customerDetailsUiEvent is GooglePayPayment ||
            customerDetailsUiEvent is ClearVouchers
        ) {
            apiName = CheckoutApi.UPDATE_CHECKOUT_API.apiName
        }

        // Errors raised under ClearErrors are not logged at all, so the name chosen for that event
        // above is not sent from this method.
        if (customerDetailsUiEvent != ClearErrors) {
            // Each listed error is sent with code "200" and a fixed upper-case name; for example,
            // OrderError.BasketTooBig on PayForCheckout logs the pay-for-checkout API with
            // "BASKET_TOO_BIG". A type that matches none of these falls to sendCheckoutError,
            // which has its own list.
            when (displayCheckoutError) {
                is OrderingError.RestaurantNotTakingOrders -> sendApiError(apiName, "200", "RESTAURANT_NOT_TAKING_ORDERS", conversationId)
                is OrderingError.ServiceTypeUnavailable -> sendApiError(apiName, "200", "SERVICE_TYPE_UNAVAILABLE", conversationId)
                is OrderingError.AdditionalItemsRequired -> sendApiError(apiName, "200", "ADDITIONAL_ITEMS_REQUIRED", conversationId)
                is OrderingError.ItemsUnorderable -> sendApiError(apiName, "200", "ITEMS_UNORDERABLE", conversationId)
                is OrderingError.MinimumOrderValueNotSet -> sendApiError(apiName, "200", "MINIMUM_ORDER_VALUE_NOT_SET", conversationId)
                is OrderingError.FulfilmentTimeUnavailable -> sendApiError(apiName, "200", "FULFILMENT_TIME_UNAVAILABLE", conversationId)
                is OrderingError.LocationUndeliverable -> sendApiError(apiName, "200", "LOCATION_UNDELIVERABLE", conversationId)
                is OrderingError.FulfilmentTimesEmpty -> sendApiError(apiName, "200", "FULFILMENT_TIMES_EMPTY", conversationId)
                is BasketMismatchError.MismatchedBasket -> sendApiError(apiName, "200", "MISMATCHED_BASKET", conversationId)
                is BasketMismatchError.MismatchedPriceBasket -> sendApiError(apiName, "200", "MISMATCHED_PRICE_BASKET", conversationId)
                is OrderError.InvalidBasket -> sendApiError(apiName, "200", "INVALID_BASKET", conversationId)
                is OrderError.BasketNotOrderable -> sendApiError(apiName, "200", "BASKET_NOT_ORDERABLE", conversationId)
                is OrderError.PotentialDuplicate -> sendApiError(apiName, "200", "POTENTIAL_DUPLICATE", conversationId)
                is OrderError.BasketDoesNotExist -> sendApiError(apiName, "200", "BASKET_DOES_NOT_EXIST", conversationId)
                is OrderError.BasketTooBig -> sendApiError(apiName, "200", "BASKET_TOO_BIG", conversationId)
                is OrderError.InvalidContactDetails -> sendApiError(apiName, "200", "INVALID_CONTACT_DETAILS", conversationId)
                is OrderError.GuestAccountCannotBeCreated -> sendApiError(apiName, "200", "GUEST_ACCOUNT_CANNOT_BE_CREATED", conversationId)
                is OrderError.InvalidAuthToken -> sendApiError(apiName, "200", "INVALID_AUTH_TOKEN", conversationId)
                is OrderError.RestaurantOffline -> sendApiError(apiName, "200", "RESTAURANT_OFFLINE", conversationId)
                is OrderError.RestaurantTempOffline -> sendApiError(apiName, "200", "RESTAURANT_TEMP_OFFLINE", conversationId)
                is OrderError.Unknown -> sendApiError(apiName, "200", "UNKNOWN", conversationId)
                is RequiredFieldError.LocalityRequired -> sendApiError(apiName, "200", "LOCALITY_REQUIRED", conversationId)
                is RequiredFieldError.AreaRequired -> sendApiError(apiName, "200", "AREA_REQUIRED", conversationId)
                is RequiredFieldError.FulfilmentTimeRequired -> sendApiError(apiName, "200", "FULFILMENT_TIME_REQUIRED", conversationId)
                is RequiredFieldError.FirstNameRequired -> sendApiError(apiName, "200", "FIRST_NAME_REQUIRED", conversationId)
                is RequiredFieldError.PhoneNumberRequired -> sendApiError(apiName, "200", "PHONE_NUMBER_REQUIRED", conversationId)
                is RequiredFieldError.AddressLinesRequired -> sendApiError(apiName, "200", "ADDRESS_LINES_REQUIRED", conversationId)
                is RequiredFieldError.PostalCodeRequired -> sendApiError(apiName, "200", "POSTAL_CODE_REQUIRED", conversationId)

                else -> {
                    // Reached only for error types not listed above. The API name worked out at
                    // the top is passed on, so the fallback events report the same API.
                    sendCheckoutError(conversationId, displayCheckoutError, apiName)
                }
            }
        }
    }

    /**
     * Logs api_success with a name chosen from the UI event. The three checks are separate ifs, so
     * a later match overwrites an earlier one. This event list differs from
     * trackCheckoutDisplayError's, because RestaurantLocation and GooglePayPaymentCompose also
     * count as update-checkout here.
     */
    fun sendApiSuccess(
        customerDetailsUiEvent: CustomerDetailsEvent,
        conversationId: String,
        payStatus: PayStatus? = null
    ) {
        var apiName = ""
        if (customerDetailsUiEvent is ClearErrors) {
            apiName = CheckoutApi.GET_CHECKOUT_API.apiName
        }
        // For payment, the name depends on payStatus; AWAITING_ACTION selects the awaiting-action
        // name, while leaving payStatus at its null default gives an empty name.
        if (customerDetailsUiEvent is PayForCheckout) {
            apiName = payStatusApiName(payStatus)
        }
        if (customerDetailsUiEvent is ApplyVoucher ||
            customerDetailsUiEvent is ClearVouchers ||
            customerDetailsUiEvent is RestaurantLocation ||
            customerDetailsUiEvent is GooglePayPayment ||
            customerDetailsUiEvent is GooglePayPaymentCompose ||
            customerDetailsUiEvent is CashOrCardPayment
        ) {
            apiName = CheckoutApi.UPDATE_CHECKOUT_API.apiName
        }
        // An event that matches no check is still logged, with an empty api_name.
        logger.log(
            AnalyticsEventBuilder.newEvent("api_success")
                .putString("api_name", apiName)
                .putString("api_action", "success")
                .putString("api_conversationId", conversationId)
                .build(),
        )
    }

    /**
     * Logs a flat order_submit event. Every argument is copied to its own key without checks, so
     * an empty voucher code is sent as an empty string.
     */
    fun trackOrderSubmit(
        restaurantId: Long,
        restaurantName: String,
        menuId: String,
        menuVersion: String,
        menuType: String,
        orderId: String,
        deliveryFee: Double,
        orderPaymentMethod: String,
        orderTotal: Double,
        voucherCode: String,
        voucherAmount: Double,
        orderTip: Double,
        jetCreditApplied: Double,
        accountCreditApplied: Double
    ) {
        logger.log(
            AnalyticsEventBuilder.newEvent("order_submit")
                .putLong("restaurant_id", restaurantId)
                .putString("restaurant_name", restaurantName)
                .putString("menu_id", menuId)
                .putString("menu_version", menuVersion)
                .putString("menu_type", menuType)
                .putString("order_id", orderId)
                .putDouble("order_deliveryFee", deliveryFee)
                .putString("order_paymentMethod", orderPaymentMethod)
                .putDouble("order_total", orderTotal)
                .putString("voucher_code", voucherCode)
                .putDouble("voucher_amount", voucherAmount)
                .putDouble("order_tip", orderTip)
                .putDouble("order_jetCreditApplied", jetCreditApplied)
                .putDouble("order_accountCreditApplied", accountCreditApplied)
                .build(),
        )
    }

    fun logOrderPayment(
        paymentMethod: String,
        orderId: String,
        baseValue: Long,
        currencyCode: Int,
        deliveryFee: Double,
        orderTotal: Double,
        voucherAmount: Double,
        voucherCode: String,
        orderTip: Double,
        jetCreditApplied: Double,
        consumerStatus: String,
        accountCreditApplied: Double,
        totalPaid: Double
    ) {
        // The arguments are passed in a different order from this method's parameters, with
        // jetCreditApplied placed before voucherCode. Keep this order in step with
        // trackVoucherPayment's parameters whenever either side changes.
        orderEventLogger.trackVoucherPayment(paymentMethod,orderId,baseValue,currencyCode,deliveryFee,orderTotal,voucherAmount,jetCreditApplied,voucherCode,orderTip,consumerStatus, accountCreditApplied, totalPaid)
    }

    /**
     * Fires up to four events in order: a payment-start event chosen from the UI event, Continue
     * Checkout, the note flag, and then the form submit with current field copies. Only
     * GooglePayPayment, ClearVouchers and CashOrCardPayment produce a start event, and
     * ClearVouchers is reported as the PayPal start.
     */
    fun trackCheckoutEvent(event: CustomerDetailsEvent, note: String) {
        when (event) {
            is GooglePayPayment -> trackGooglePayStart()
            is ClearVouchers -> trackPayPalStart()
            is CashOrCardPayment -> trackCashOrCardStart()
            else -> Unit
        }
        // Any other UI event skips the start event, but these three calls still run.
        trackContinueCheckout()
        trackCheckoutNote(note)
        trackCheckoutComplete()
    }

    /**
     * The four create-order error trackers differ only in eventAction, and each uses the formatted
     * basket id as eventExtra.
     */
    fun trackInvalidContactDetailsError(basketId: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("error")
                .putString("eventAction", "create_order_error_invalid_contact_details")
                .putString("eventExtra", formatBasketId(basketId))
                .build(),
        )
    }

    fun trackInvalidBasketError(basketId: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("error")
                .putString("eventAction", "create_order_error_invalid_basket")
                .putString("eventExtra", formatBasketId(basketId))
                .build(),
        )
    }

    fun trackUnknownOrderError(basketId: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("error")
                .putString("eventAction", "create_order_error_unknown")
                .putString("eventExtra", formatBasketId(basketId))
                .build(),
        )
    }

    fun trackDuplicateOrderError(basketId: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("error")
                .putString("eventAction", "create_order_error_potential_duplicate")
                .putString("eventExtra", formatBasketId(basketId))
                .build(),
        )
    }

    fun trackAlertSelect(state: ActiveBasketStateManager) {
        // UNKNOWN sends nothing, so getActionLabel's empty label is never reported from here. For
        // VALIDATED the event carries "updateMapDeliveryLocation", "info" and "Update".
        if (state == ActiveBasketStateManager.UNKNOWN) return

        logger.log(
            AnalyticsEventBuilder.newEvent("alert_select")
                .putString("component_name", getComponentName(state))
                .putString("component_type", "alert")
                .putString("alert_action", "select")
                .putString("alert_type", getAlertType(state))
                .putString("alert_CTA", getActionLabel(state))
                .build(),
        )
    }

    /**
     * Uses the same early return and component fields as trackAlertSelect, but sends no alert_CTA.
     */
    fun trackAlertView(state: ActiveBasketStateManager) {
        if (state == ActiveBasketStateManager.UNKNOWN) return

        logger.log(
            AnalyticsEventBuilder.newEvent("alert_view")
                .putString("component_name", getComponentName(state))
                .putString("component_type", "alert")
                .putString("alert_action", "view")
                .putString("alert_type", getAlertType(state))
                .build(),
        )
    }

    /**
     * The restaurant id goes out as text under trId, while trackOrderSubmit sends it as a Long.
     */
    fun trackBasketComplete(restaurantId: Long, basketAmount: Double) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent("CompleteBasket")
                .putString("checkoutType", "Native")
                .putDouble("basketAmount", basketAmount)
                .putString("trId", restaurantId.toString())
                .build()
        )
    }

    /**
     * The voucher text goes to content_value here, whereas trackVoucherRemove puts it in
     * component_id.
     */
    fun trackVoucherView(voucher: String) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent("content_view")
                .putString("component_name", "checkoutVoucherList")
                .putString("component_type", "list")
                .putString("content_value", voucher)
                .putString("content_action", "view")
                .build(),
        )
    }

    fun trackVoucherRemove(voucher: String) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent("content_select")
                .putString("component_name", "checkoutVoucherRemove")
                .putString("component_id", voucher)
                .putString("content_action", "dismiss")
                .build(),
        )
    }

    /**
     * label is nullable and is passed straight to the builder.
     */
    fun trackOrderPaySubmit(label: String?) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent("SimpleV2")
                .putString("screen", Routes.checkout)
                .putString("eventCategory", "checkoutOrderPay")
                .putString("eventAction", "submit")
                .putString("eventLabel", label)
                .build(),
        )
    }

    /**
     * component_id joins voucher and application type, so "V1" and "T" give "V1 | T". This matches
     * the success and error events, so all three carry the same value for one attempt.
     */
    fun trackVoucherSubmit(voucher: String, applicationType: String) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent(buildEventName("Form", "submit"))
                .putString("component_name", "checkoutVoucherAdd")
                .putString("component_type", "Form")
                .putString("component_id", "$voucher | $applicationType")
                .putString("form_action", "submit")
                .build(),
        )
    }

    fun trackVoucherFormView() {
        logger.log(
            AnalyticsEventBuilder
                .newEvent(buildEventName("Form", "view"))
                .putString("component_name", "checkoutVoucherAdd")
                .putString("component_type", "Form")
                .putString("form_action", "view")
                .build(),
        )
    }

    /**
     * A null status returns at once, and UNKNOWN logs nothing. VALID logs success, and the
     * remaining four statuses log an error carrying the status and the failure reason.
     */
    fun trackVoucherStatus(
        voucherStatus: VoucherStatus?,
        voucherFailure: VoucherFailure?,
        voucherCode: String?,
        applicationType: String,
    ) {
        if (voucherStatus == null) return
        // The when has no else branch, so a new status must be placed in one of these branches
        // before this compiles.
        when (voucherStatus) {
            VoucherStatus.UNKNOWN -> Unit
            VoucherStatus.VALID -> sendVoucherSuccess(voucherCode, applicationType)
            VoucherStatus.UNAVAILABLE,
            VoucherStatus.EXPIRED,
            VoucherStatus.REDEEMED,
            VoucherStatus.INELIGIBLE -> sendVoucherError(voucherStatus, voucherFailure, voucherCode, applicationType)
        }
    }

    /**
     * restaurant_id is sent as a string here, while trackOrderSubmit sends it as a Long. The
     * monetary values go out as doubles without rounding.
     */
    fun trackCheckoutView(
        restaurantId: Long,
        restaurantName: String,
        menuId: String,
        menuVersion: String,
        menuType: String,
        basketId: String,
        orderTotal: Double,
        minOrderValue: Double,
        deliveryFee: Double,
    ) {
        logger.log(
            AnalyticsEventBuilder
                .newEvent("checkout_view")
                .putString("restaurant_id", restaurantId.toString())
                .putString("restaurant_name", restaurantName)
                .putString("menu_id", menuId)
                .putString("menu_version", menuVersion)
                .putString("menu_type", menuType)
                .putString("basket_id", basketId)
                .putDouble("order_total", orderTotal)
                .putDouble("order_minimumOrderValue", minOrderValue)
                .putDouble("order_deliveryFee", deliveryFee)
                .build(),
        )
    }

    /**
     * Null and empty notes both give "Without note". Any other text, even only spaces, gives "With
     * note".
     */
    fun trackCheckoutNote(note: String?) {
        val value = if (note?.isNotEmpty() == true) {
            "With note"
        } else {
            "Without note"
        }

        logger.log(
            AnalyticsEventBuilder.newEvent("Simple")
                .putString("eventAction", "Checkout Note")
                .putString("eventExtra", value).build(),
        )
    }

    /**
     * Each overview and clear wrapper fixes one field label. These labels are part of the event
     * text, so renaming one changes the reported action.
     */
    fun trackAddressOverview() {
        sendOverviewSelect("Address")
    }

    fun trackOverviewFirstName() {
        sendOverviewSelect("Firstname")
    }

    fun trackOverviewLastName() {
        sendOverviewSelect("Lastname")
    }

    fun trackDeliveryTimeOverview() {
        sendOverviewSelect("Delivery Time")
    }

    fun trackPhoneOverview() {
        sendOverviewSelect("Phone")
    }

    fun trackNoteCourierOverview() {
        sendOverviewSelect("Note Courier")
    }

    fun trackNoteOverview() {
        sendOverviewSelect("Note")
    }

    fun trackKitchenNoteOverview() {
        sendOverviewSelect("Note Kitchen")
    }

    fun trackTableOverview() {
        sendOverviewSelect("Table")
    }

    /**
     * Only five fields have clear wrappers; there are none for address or delivery time.
     */
    fun trackClearFirstName() {
        sendOverviewClear("Firstname")
    }

    fun trackClearLastName() {
        sendOverviewClear("Lastname")
    }

    fun trackClearPhone() {
        sendOverviewClear("Phone")
    }

    fun trackClearNote() {
        sendOverviewClear("Note")
    }

    fun trackClearTable() {
        sendOverviewClear("Table")
    }

    /**
     * A Simple event with only an eventAction. trackCheckoutEvent sends it before the note event.
     */
    fun trackContinueCheckout() {
        logger.log(
            AnalyticsEventBuilder.newEvent("Simple")
                .putString("eventAction", "Continue Checkout").build(),
        )
    }

    /**
     * Uses the "screen" key with the customer-details route, whereas trackScreenNameView uses
     * "screenName".
     */
    fun trackScreenStart() {
        logger.log(
            AnalyticsEventBuilder.newEvent("Screen")
                .putString("screen", Routes.customerDetails).build(),
        )
    }

    fun trackScreenNameView() {
        logger.log(
            AnalyticsEventBuilder.newEvent("Screen")
                .putString("screenName", Routes.checkoutPaymentOptions)
                .build(),
        )
    }

    // Payment events
    fun trackCashOrCardStart() {
        // The six payment-start methods share category "engagement" and action
        // "form_payment_method" and differ only in eventLabel. The default variants carry a
        // "start_default_" prefix.
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutOverview)
                .putString("eventCategory", "engagement")
                .putString("eventAction", "form_payment_method")
                .putString("eventLabel", "start_cash_or_card").build(),
        )
    }

    fun trackGooglePayStart() {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutOverview)
                .putString("eventCategory", "engagement")
                .putString("eventAction", "form_payment_method")
                .putString("eventLabel", "start_google_pay").build(),
        )
    }

    fun trackPayPalStart() {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutOverview)
                .putString("eventCategory", "engagement")
                .putString("eventAction", "form_payment_method")
                .putString("eventLabel", "start_paypal").build(),
        )
    }

    fun trackDefaultCashOrCardStart() {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutOverview)
                .putString("eventCategory", "engagement")
                .putString("eventAction", "form_payment_method")
                .putString("eventLabel", "start_default_cash_or_card").build(),
        )
    }

    fun trackDefaultGooglePayStart() {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutOverview)
                .putString("eventCategory", "engagement")
                .putString("eventAction", "form_payment_method")
                .putString("eventLabel", "start_default_google_pay").build(),
        )
    }

    fun trackDefaultPayPalStart() {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutOverview)
                .putString("eventCategory", "engagement")
                .putString("eventAction", "form_payment_method")
                .putString("eventLabel", "start_default_paypal").build(),
        )
    }

    /**
     * Sends only screenName, with no category, action or label.
     */
    fun trackPaymentScreenView() {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutPaymentSelection)
                .build(),
        )
    }

    /**
     * eventLabel is the normalised key from toPaymentMethodKey, so "CreditCard" and "Cash" both
     * report "cash_or_card".
     */
    fun trackPaymentSelect(selectedPaymentMethod: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutPaymentSelection)
                .putString("eventCategory", "paymentMethod")
                .putString("eventAction", "select")
                .putString("eventLabel", toPaymentMethodKey(selectedPaymentMethod))
                .putString("eventValue", "paymentMethod_select").build(),
        )
    }

    fun trackPaymentConfirm(selectedPaymentMethod: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutPaymentSelection)
                .putString("eventCategory", "paymentMethod")
                .putString("eventAction", "confirm")
                .putString("eventLabel", toPaymentMethodKey(selectedPaymentMethod))
                .putString("eventValue", "paymentMethod_confirm").build(),
        )
    }

    /**
     * Save and unsave use category "payment", while select and confirm use "paymentMethod".
     */
    fun trackPaymentSave(selectedPaymentMethod: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutPaymentSelection)
                .putString("eventCategory", "payment")
                .putString("eventAction", "save")
                .putString("eventLabel", toPaymentMethodKey(selectedPaymentMethod))
                .putString("eventValue", "paymentMethod_save").build(),
        )
    }

    fun trackPaymentUnsave(selectedPaymentMethod: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("SimpleV2")
                .putString("screenName", Routes.checkoutPaymentSelection)
                .putString("eventCategory", "payment")
                .putString("eventAction", "unsave")
                .putString("eventLabel", toPaymentMethodKey(selectedPaymentMethod))
                .putString("eventValue", "paymentMethod_unsave").build(),
        )
    }

    /**
     * Matching is case-insensitive through a Locale.ROOT lowercase. "GooglePay" gives
     * "google_pay", and an unmatched value such as "PayPal" comes back lowercased as "paypal".
     */
    fun toPaymentMethodKey(selectedPaymentMethod: String): String {
        return when (selectedPaymentMethod.lowercase(Locale.ROOT)) {
            "cash", "creditcard" -> "cash_or_card"
            "googlepay" -> "google_pay"
            else -> selectedPaymentMethod.lowercase(Locale.ROOT)
        }
    }

    /**
     * A null geolocation logs nothing, and the search-location fallback method also returns before
     * logging. Otherwise the label joins method and provider, so NEW_PIN with GOOGLE gives
     * "new_pin_google".
     */
    fun trackGeocoding(geolocation: DeliveryAddressGeolocation?) {
        geolocation?.let { locationData ->
            if (isSearchLocationFallback(locationData.geocodingMethod)) {
                // This return exits trackGeocoding itself, because let takes an inline lambda.
                return
            }

            logger.log(
                AnalyticsEventBuilder
                    .newEvent("SimpleV2")
                    .putString("screen", Routes.checkout)
                    .putString("eventCategory", "system")
                    .putString("eventAction", "checkout_geocoding")
                    .putString(
                        "eventLabel",
                        "${toGeocodingMethodName(locationData.geocodingMethod)}" +
                                "_${toProviderName(locationData.geocodingProvider)}",
                    )
                    .build(),
            )
        }
    }

    // Tip Your Courier
    fun trackTipInitialView() {
        // Passes a null amount, so this view event has no component_id.
        sendFormEvent(null, "view")
    }

    /**
     * The Boolean only picks "available" or "unavailable" for component_id.
     */
    fun trackTipView(selectedPaymentMethod: Boolean) {
        logger.log(
            AnalyticsEventBuilder.newEvent("content_view")
                .putString("component_name", "tipYourCourierDefault")
                .putString("component_type", "Form")
                .putString("component_id", getAvailability(selectedPaymentMethod))
                .putString("content_action", "view").build(),
        )
    }

    /**
     * amount is non-null here, but sendFormEvent still drops an empty string.
     */
    fun trackTipSubmit(amount: String) {
        sendFormEvent(amount, "submit")
    }

    fun trackTipSuccess(amount: String) {
        sendFormEvent(amount, "success")
    }

    /**
     * errorCode defaults to 0 but is declared before required parameters, so callers must name
     * errorReason and amount to leave it out. form_action is "view" while the event name is
     * "form_error".
     */
    fun trackTipError(errorCode: Int = 0, errorReason: String, amount: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent(buildEventName("Form", "error"))
                .putString("component_name", "tipYourCourierCustom")
                .putString("component_type", "Form")
                .putString("component_id", amount)
                .putString("form_action", "view")
                .putInt("error_code", errorCode)
                .putString("error_message", errorReason).build(),

        )
    }

    /**
     * Carries the same fields as trackTipError, with "inline_error" in both the event name and
     * form_action.
     */
    fun trackTipInlineError(errorCode: Int = 0, errorReason: String, amount: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent(buildEventName("Form", "inline_error"))
                .putString("component_name", "tipYourCourierCustom")
                .putString("component_type", "Form")
                .putString("component_id", amount)
                .putString("form_action", "inline_error")
                .putInt("error_code", errorCode)
                .putString("error_message", errorReason).build(),

        )
    }

    /**
     * content_value combines the chip state and the amount, so true and "2" give "select-2".
     * content_action is "view".
     */
    fun trackTipSelect(selectedPaymentMethod: Boolean, selectState: Boolean, amount: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("content_select")
                .putString("component_name", "tipYourCourierDefault")
                .putString("component_type", "Form")
                .putString("component_id", getAvailability(selectedPaymentMethod))
                .putString("content_value", selectAction(selectState) + "-" + amount)
                .putString("content_action", "view").build(),
        )
    }

    /**
     * Logged as an alert view with the payment method as component_id and a fixed "warning" type.
     */
    fun trackPaymentError(paymentMethod: String) {
        logger.log(
            AnalyticsEventBuilder.newEvent("alert_view")
                .putString("component_id", paymentMethod)
                .putString("component_name", "tippingPaymentError")
                .putString("component_type", "content_view")
                .putString("alert_action", "view")
                .putString("alert_type", "warning")
                .build(),
        )
    }

    /**
     * Stores the field's fieldName, so two fields sharing a name count once.
     */
    fun addFilledField(customerDetailsField: CustomerDetailsField) {
        filledFields.add(customerDetailsField.fieldName)
    }

    fun addInvalidField(customerDetailsField: CustomerDetailsField) {
        invalidFields.add(customerDetailsField.fieldName)
    }

    /**
     * Removing a name that is not in the set does nothing.
     */
    fun removeInvalidField(customerDetailsField: CustomerDetailsField) {
        invalidFields.remove(customerDetailsField.fieldName)
    }

    /**
     * Only six fields send an overview-select event. Any other field takes the else branch and
     * nothing is logged; address and delivery time have their own wrappers, which are not reached
     * from here.
     */
    fun trackFieldOverview(customerDetailsField: CustomerDetailsField) {
        when (customerDetailsField) {
            CustomerDetailsField.FIRST_NAME -> trackOverviewFirstName()
            CustomerDetailsField.LAST_NAME -> trackOverviewLastName()
            CustomerDetailsField.PHONE -> trackPhoneOverview()
            CustomerDetailsField.TABLE -> trackTableOverview()
            CustomerDetailsField.NOTE_KITCHEN -> trackKitchenNoteOverview()
            CustomerDetailsField.NOTE_COURIER -> trackNoteCourierOverview()
            else -> false
        }
    }
}
