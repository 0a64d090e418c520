/*
 * Turns checkout error values from the customer-details screen into responses the user sees:
 * dialogs through ErrorDialogLauncher, inline field errors on the view binding, and events sent to
 * CustomerDetailsViewModel, plus logger lines and tracking calls. The public entry points
 * showCheckoutErrors and showCheckoutErrorsWithBinding walk a list of errors, log each one through
 * logCheckoutErrors, and route it by type to a private show or handle method. Each dialog is shown
 * under a DisplayErrorDialogTags value, and handleDialogTagAction maps a tag name and its argument
 * Bundle back to a view-model event, so the tag chosen at show time decides that follow-up. The
 * current CustomerDetailsEvent changes the outcome throughout: ClearErrors suppresses logger
 * output and inline field errors, and sets a loading flag on general error dialogs. The class
 * keeps no mutable state, and checkoutFeatures.isOneAppEnabled chooses between dialog and inline
 * presentations.
 */
package customerdetails.errors

import android.content.res.Resources
import android.os.Bundle
import com.renvalio.checkout.customerdetails.view.errors.ErrorDialogLauncher
import com.renvalio.checkout.customerdetails.view.events.AgeVerificationSubmitted
import com.renvalio.checkout.customerdetails.view.events.ClearErrorDialog
import com.renvalio.checkout.customerdetails.view.events.ClearErrors
import com.renvalio.checkout.customerdetails.view.events.ClearNoteNotAccepted
import com.renvalio.checkout.customerdetails.view.events.ClearNotes
import com.renvalio.checkout.customerdetails.view.events.CustomerDetailsEvent
import com.renvalio.checkout.customerdetails.view.events.NavigateToLogin
import com.renvalio.checkout.customerdetails.view.events.OrderAndPay
import com.renvalio.checkout.customerdetails.view.events.ReloadCustomerDetails
import com.renvalio.checkout.customerdetails.view.events.RequestAgeVerification
import checkoutui.R
import databinding.CustomerDetailsBinding
import app.checkout.model2.RejectedReason
import app.checkout.feature.CheckoutFeatures
import app.order3.FulfilmentType
import app.validation.CountryPostcodeMessages
import checkout.logging.CheckoutLogger
import checkout.analytics.CheckoutAnalytics
import customerdetails.viewmodel.CustomerDetailsViewModel
import address.AddressDisplayError
import model.AgeVerificationError
import model.DataError
import errors.DisplayCustomerDetailsError
import model.ErrorWithMessage
import model.GeocodingLocationError
import model.GeolocationError
import model.InvalidBasketError
import model.NoteError
import model.OrderAndPayComposeError
import model.OrderError
import model.RequiredError

/**
 * resources resolves every dialog and field string; checkoutEventTracker receives tracking calls;
 * checkoutLogger receives plain text lines; missingZipcodeErrorConfiguration supplies the message
 * resource for an invalid address; checkoutFeatures.isOneAppEnabled picks dialogs over inline
 * field errors and a view-model reload over the error container. No property is reassigned after
 * construction, so repeated calls on one instance all see the same dependencies.
 */
class CustomerDetailsErrorHandler constructor(
    private val resources: Resources,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val checkoutLogger: CheckoutLogger,
    private val missingZipcodeErrorConfiguration: CountryPostcodeMessages,
    private val checkoutFeatures: CheckoutFeatures
) {

    /**
     * Reacts to an age verification error according to the current UI event.
     * displayCustomerDetailsError must be an AgeVerificationError: the cast below throws
     * ClassCastException for any other type, which is why both callers only pass
     * AgeVerificationRequired or DateOfBirthRequired here.
     */
    fun handleAgeVerificationError(
        displayErrorDialogBuilder: ErrorDialogLauncher,
        customerDetailsActivityViewModel: CustomerDetailsViewModel,
        customerDetailsUiEvent: CustomerDetailsEvent,
        displayCustomerDetailsError: DisplayCustomerDetailsError
    ) {
        // The cast lets the when branch on the two age verification kinds without an else branch.
        when (displayCustomerDetailsError as AgeVerificationError) {
            is AgeVerificationError.AgeVerificationRequired -> {
                // Compared by equality with the ClearErrors object, so during that event the view
                // model is asked to start verification instead of a dialog being shown.
                if (customerDetailsUiEvent == ClearErrors) {
                    customerDetailsActivityViewModel.onEvent(RequestAgeVerification)
                } else {
                    // Any event other than ClearErrors shows a dialog instead.
                    // TAG_AGE_VERIFICATION_ERROR has no branch in handleDialogTagAction, so
                    // passing this tag there later sends no event, and the false flag is never
                    // read.
                    showErrorDialog(
                        displayErrorDialogBuilder,
                        DisplayErrorDialogTags.TAG_AGE_VERIFICATION_ERROR,
                        R.string.age_verification_error_dialog_heading.run { resources.getString(this) },
                        R.string.age_verification_error_dialog_body.run { resources.getString(this) },
                        false
                    )
                }
            }

            is AgeVerificationError.DateOfBirthRequired -> {
                // DateOfBirthRequired only reacts during ClearErrors; for every other event this
                // method does nothing for it, with no dialog and no view-model event.
                if (customerDetailsUiEvent == ClearErrors) {
                    customerDetailsActivityViewModel.onEvent(RequestAgeVerification)
                }
            }
        }
    }

    /**
     * Shows an inline validation message on the address field. Each AddressDisplayError kind maps
     * to one string; InvalidAddress instead uses the message resource id held by
     * missingZipcodeErrorConfiguration, so its text comes from that configuration rather than from
     * a fixed resource.
     */
    fun showAddressError(
        binding: CustomerDetailsBinding,
        addressDisplayError: AddressDisplayError
    ) {
        // Used as an expression with no else branch, so it compiles only while every
        // AddressDisplayError kind is listed; adding a kind makes this line fail to build until it
        // is mapped.
        val errorMessage: String = when (addressDisplayError) {
            is AddressDisplayError.AddressLine1Missing -> resources.getString(R.string.customer_details_form_validation_address_line1_missing)
            is AddressDisplayError.AddressCityMissing -> resources.getString(R.string.customer_details_form_validation_address_city_missing)
            is AddressDisplayError.AddressLine1CityMissing -> resources.getString(R.string.customer_details_form_validation_address_line1_city_missing)
            is AddressDisplayError.InvalidAddress -> resources.getString(missingZipcodeErrorConfiguration.messageResId)
        }

        // The message goes onto the address field's error property and focus moves to that field
        // before the scroll, so the marked field is also the one being edited.
        binding.form.address.error = errorMessage
        binding.form.address.requestFocus()
        // Scrolling the form's scroll view to 0,0 brings the top of the form back into view after
        // focus has moved.
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * Entry point that needs no binding. Per error, only AgeVerificationRequired,
     * UserNotAssociatedWithBasket and InvalidRequest go through logCheckoutErrors; every error
     * then reaches handleCheckoutError, which shows a dialog for the session, connection, timeout,
     * authorisation, service-unavailable, invalid-request and user-not-associated kinds and
     * ignores the rest. conversationIdGetCheckout is only forwarded to tracking.
     */
    fun showCheckoutErrors(
        customerDetailsActivityViewModel: CustomerDetailsViewModel,
        displayErrorDialogBuilder: ErrorDialogLauncher,
        displayCustomerDetailsErrors: List<DisplayCustomerDetailsError>,
        customerDetailsUiEvent: CustomerDetailsEvent,
        conversationIdGetCheckout: String
    ) {
        // Errors are handled in list order, so a list holding several dialog-producing errors
        // leads to several showDialog calls in that same order.
        displayCustomerDetailsErrors.forEach {
            // Checked with is, so any AgeVerificationRequired value matches. Example: with event
            // ClearErrors it is logged, RequestAgeVerification is sent to the view model, and then
            // handleCheckoutError below falls into its else branch and does nothing more.
            if (it is AgeVerificationError.AgeVerificationRequired) {
                logCheckoutErrors(it, customerDetailsUiEvent, conversationIdGetCheckout)
                handleAgeVerificationError(
                    displayErrorDialogBuilder,
                    customerDetailsActivityViewModel,
                    customerDetailsUiEvent,
                    it
                )
            }

            // These two kinds are logged here and then shown by handleCheckoutError; kinds such as
            // Timeout or SessionExpired reach handleCheckoutError without a log call.
            if (it is DisplayCustomerDetailsError.UserNotAssociatedWithBasket ||
                it is DisplayCustomerDetailsError.InvalidRequest
            ) {
                logCheckoutErrors(it, customerDetailsUiEvent, conversationIdGetCheckout)
            }
            // Runs for every error, including the age verification one handled above, because
            // handleCheckoutError ignores kinds it does not list.
            handleCheckoutError(customerDetailsUiEvent, displayErrorDialogBuilder, it)
        }
    }

    /**
     * Main entry point when a form binding may be present. Every error is logged first, then
     * routed by type. binding may be null: inline field errors and the error-container switch are
     * skipped then, while dialogs and view-model events still happen. basketId is only passed on
     * to order error tracking.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod", "ComplexMethod")
    fun showCheckoutErrorsWithBinding(
        customerDetailsActivityViewModel: CustomerDetailsViewModel,
        displayErrorDialogBuilder: ErrorDialogLauncher,
        binding: CustomerDetailsBinding?,
        displayCustomerDetailsErrors: List<DisplayCustomerDetailsError>,
        basketId: String,
        conversationIdGetCheckout: String,
        customerDetailsUiEvent: CustomerDetailsEvent
    ) {
        // Computed once over the whole list before the loop. It reaches handleRequiredError as
        // isLoadingInitialData, so with the one-app flag on, required-field dialogs are suppressed
        // whenever an age verification error is in the same list. contains compares with equals,
        // so only elements equal to these two values count.
        val isAgeVerificationError =
            displayCustomerDetailsErrors.contains(AgeVerificationError.DateOfBirthRequired) ||
                displayCustomerDetailsErrors.contains(AgeVerificationError.AgeVerificationRequired)

        // Logging runs before handling for each error, so logger lines and tracking calls happen
        // even for kinds whose branch below does nothing.
        displayCustomerDetailsErrors.forEach { displayCheckoutError ->
            logCheckoutErrors(displayCheckoutError, customerDetailsUiEvent, conversationIdGetCheckout)

            // Each kind matches at most one branch; kinds not listed here fall through with only
            // the logging done above.
            when (displayCheckoutError) {
                is DisplayCustomerDetailsError.UserNotLoggedIn -> {
                    // Sends NavigateToLogin; logAnalyticsError writes nothing for this kind, but
                    // logServerErrorAnalytics logs USER_NOT_LOGGED_IN for it.
                    customerDetailsActivityViewModel.onEvent(NavigateToLogin)
                }

                is DataError.RestaurantNotTakingOrders,
                is DataError.ServiceTypeUnavailable,
                is DataError.AdditionalItemsRequired,
                is DataError.ItemsUnorderable,
                is DataError.MinimumOrderValueNotSet,
                is DataError.FulfilmentTimeUnavailable,
                is DataError.LocationUndeliverable,
                is DataError.FulfilmentTimesEmpty -> {
                    // All eight DataError kinds share one handler that picks the dialog text by
                    // kind and by the view model's fulfilment type.
                    showDataErrorDialog(
                        customerDetailsActivityViewModel,
                        displayErrorDialogBuilder,
                        displayCheckoutError
                    )
                }

                is OrderError.InvalidBasket,
                is OrderError.BasketNotOrderable,
                is OrderError.PotentialDuplicate,
                is OrderError.BasketDoesNotExist,
                is OrderError.BasketTooBig,
                is OrderError.InvalidContactDetails,
                is OrderError.GuestAccountCannotBeCreated,
                is OrderError.InvalidAuthToken,
                is OrderError.RestaurantOffline,
                is OrderError.RestaurantTempOffline,
                is OrderError.Unknown -> {
                    // The handler shows a dialog per OrderError kind and uses basketId only for
                    // the basket, duplicate and contact-details tracking calls.
                    showOrderErrorDialog(displayErrorDialogBuilder, displayCheckoutError, basketId)
                }

                is RequiredError.FirstNameRequired,
                is RequiredError.AreaRequired,
                is RequiredError.LocalityRequired,
                is RequiredError.PhoneNumberRequired,
                is RequiredError.AddressLinesRequired,
                is RequiredError.TableIdentifierRequired -> {
                    // The cast always succeeds because this branch lists only RequiredError kinds;
                    // isAgeVerificationError decides whether one-app dialogs are held back.
                    handleRequiredError(
                        binding,
                        customerDetailsUiEvent,
                        displayErrorDialogBuilder,
                        displayCheckoutError as RequiredError,
                        isAgeVerificationError
                    )
                }

                is AgeVerificationError.DateOfBirthRequired,
                is AgeVerificationError.AgeVerificationRequired -> {
                    // Both kinds go to handleAgeVerificationError here, so DateOfBirthRequired can
                    // trigger RequestAgeVerification in this path, unlike in showCheckoutErrors.
                    handleAgeVerificationError(
                        displayErrorDialogBuilder,
                        customerDetailsActivityViewModel,
                        customerDetailsUiEvent,
                        displayCheckoutError
                    )
                }

                is GeolocationError.GeolocationRequired -> {
                    // The handler shows nothing while the event is ClearErrors or
                    // RequestAgeVerification.
                    showGeolocationMissingError(
                        displayErrorDialogBuilder,
                        customerDetailsUiEvent,
                        displayCheckoutError
                    )
                }

                is NoteError.OrderNoteNotAccepted,
                is NoteError.CourierNoteNotAccepted,
                is NoteError.KitchenNoteNotAccepted -> {
                    // The cast always succeeds because only NoteError kinds reach this branch;
                    // each kind gets its own dialog tag.
                    showNoteNotAcceptedError(
                        displayErrorDialogBuilder,
                        customerDetailsUiEvent,
                        displayCheckoutError as NoteError
                    )
                }

                is InvalidBasketError.MismatchedBasket,
                is InvalidBasketError.MismatchedPriceBasket -> {
                    // Both basket kinds share one dialog tag, with text chosen by kind.
                    showMismatchedBasketError(displayErrorDialogBuilder, displayCheckoutError)
                }

                is DisplayCustomerDetailsError.RetryServerError -> {
                    // RetryServerError either reloads through the view model (one-app flag on) or
                    // switches the form's multi-view to its error container.
                    handleFormContainer(binding, customerDetailsActivityViewModel)
                }

                is GeocodingLocationError.GeocodingApiError -> {
                    // The view model is passed along, while the dialog and a tracking call come
                    // from showGeolocationUnhandledError.
                    handleGeocodingError(
                        customerDetailsActivityViewModel,
                        displayErrorDialogBuilder,
                        displayCheckoutError
                    )
                }

                is OrderAndPayComposeError.OrderAndPayError -> {
                    // The dialog text depends on the rejection reason carried by the error.
                    showOrderAndPayError(
                        displayErrorDialogBuilder,
                        customerDetailsUiEvent,
                        displayCheckoutError
                    )
                }

                is DisplayCustomerDetailsError.InvalidRequest,
                is DisplayCustomerDetailsError.SessionExpired,
                is DisplayCustomerDetailsError.ConnectionError,
                is DisplayCustomerDetailsError.Timeout,
                is DisplayCustomerDetailsError.Unauthorised,
                is DisplayCustomerDetailsError.ServiceUnavailable,
                is DisplayCustomerDetailsError.UserNotAssociatedWithBasket -> {
                    // Same dialog handling as showCheckoutErrors uses, but here each of these
                    // kinds has already been logged at the top of the loop.
                    handleCheckoutError(
                        customerDetailsUiEvent,
                        displayErrorDialogBuilder,
                        displayCheckoutError
                    )
                }

                is RequiredError.FulfilmentTimeRequired,
                is RequiredError.PostalCodeRequired -> {}

                is ErrorWithMessage.Generic -> {
                    // Generic errors carry their own message text, shown as is under the general
                    // heading. The flag is true only for ClearErrors, so handleDialogTagAction
                    // sends ClearErrorDialog for this dialog only in that case.
                    showErrorDialog(
                        displayErrorDialogBuilder,
                        DisplayErrorDialogTags.TAG_GENERAL_ERROR,
                        R.string.general_error_dialog_heading.run { resources.getString(this) },
                        displayCheckoutError.message,
                        customerDetailsUiEvent is ClearErrors
                    )
                }
                is RequiredError.IdVerificationPending -> {
                    // Reuses TAG_GENERAL_ERROR but always passes false, so handleDialogTagAction
                    // sends no event for this dialog whatever the UI event was.
                    showErrorDialog(
                        displayErrorDialogBuilder,
                        DisplayErrorDialogTags.TAG_GENERAL_ERROR,
                        R.string.checkout_age_verification_one_app_warning_title.run {
                            resources.getString(
                                this
                            )
                        },
                        R.string.checkout_age_verification_error_dialog_message.run {
                            resources.getString(
                                this
                            )
                        },
                        false
                    )
                }
            }
        }
    }

    /**
     * Maps a dialog tag name, in the form given by DisplayErrorDialogTags.name, back to a
     * view-model event. A null tag does nothing. Tags without a branch, such as the order error,
     * payment, geolocation or order-and-pay tags, send no event.
     */
    fun handleDialogTagAction(
        customerDetailsActivityViewModel: CustomerDetailsViewModel,
        tag: String?,
        bundle: Bundle?
    ) {
        tag?.let {
            when (it) {
                DisplayErrorDialogTags.TAG_GENERAL_ERROR.name -> {
                    // The key must match the literal written in showErrorDialog. A null bundle
                    // gives null, which is not true, so nothing is sent. Example: a general dialog
                    // shown during ClearErrors carries true and leads to ClearErrorDialog; one
                    // shown during OrderAndPay carries false and leads to nothing.
                    if (bundle?.getBoolean("BUNDLE_IS_LOADING_INITIAL_DATA") == true) {
                        customerDetailsActivityViewModel.onEvent(ClearErrorDialog)
                    }
                }
                // Covers the mismatched-basket tag and five data error tags;
                // TAG_FULFILMENT_TIME_UNAVAILABLE and TAG_LOCATION_UNDELIVERABLE are not listed,
                // so those two send no event.
                DisplayErrorDialogTags.TAG_MISMATCHED_BASKET_ERROR.name,
                DisplayErrorDialogTags.TAG_ITEMS_UNORDERABLE.name,
                DisplayErrorDialogTags.TAG_ADDITIONAL_ITEMS_REQUIRED.name,
                DisplayErrorDialogTags.TAG_RESTAURANT_NOT_TAKING_ORDERS.name,
                DisplayErrorDialogTags.TAG_SERVICE_TYPE_UNAVAILABLE.name,
                DisplayErrorDialogTags.TAG_MINIMUM_ORDER_VALUE_NOT_SET.name,
                DisplayErrorDialogTags.TAG_FULFILMENT_TIMES_EMPTY.name -> {
                    customerDetailsActivityViewModel.onEvent(ClearErrorDialog)
                }
                // The three note tags are shown with identical text and all lead to the same
                // ClearNoteNotAccepted event.
                DisplayErrorDialogTags.TAG_ORDER_NOTE_NOT_ACCEPTED_ERROR.name,
                DisplayErrorDialogTags.TAG_KITCHEN_NOTE_NOT_ACCEPTED_ERROR.name,
                DisplayErrorDialogTags.TAG_COURIER_NOTE_NOT_ACCEPTED_ERROR.name -> {
                    customerDetailsActivityViewModel.onEvent(ClearNoteNotAccepted)
                }
                // The user-not-associated dialog leads to ClearNotes, not ClearErrorDialog.
                DisplayErrorDialogTags.TAG_USER_NOT_ASSOCIATED_WITH_BASKET.name -> {
                    customerDetailsActivityViewModel.onEvent(ClearNotes)
                }
            }
        }
    }

    /**
     * Shows a payment error dialog under TAG_GOOGLE_PAYMENT_ERROR with the primary CTA. Its Bundle
     * gets no loading flag, and handleDialogTagAction has no branch for this tag.
     */
    fun showGooglePaymentError(displayErrorDialogBuilder: ErrorDialogLauncher, message: String?) {
        // Uses the given message unless it is null or empty; for example both null and "" fall
        // back to the default body string.
        val errorMessage = if (!message.isNullOrEmpty()) {
            message
        } else {
            resources.getString(R.string.google_pay_error_dialog_body)
        }

        displayErrorDialogBuilder.showDialog(
            DisplayErrorDialogTags.TAG_GOOGLE_PAYMENT_ERROR, displayErrorDialogBuilder.buildArguments(
                title = resources.getString(R.string.google_pay_error_dialog_heading),
                message = errorMessage,
                ctaText = resources.getString(R.string.customer_details_primary_cta_button)
            )
        )
    }

    /**
     * Fixed cancelled title and body with the primary CTA; no loading flag is added to the
     * arguments.
     */
    fun showOnlinePaymentCancelled(displayErrorDialogBuilder: ErrorDialogLauncher) {
        displayErrorDialogBuilder.showDialog(
            DisplayErrorDialogTags.TAG_ONLINE_PAYMENT_CANCELLED, displayErrorDialogBuilder.buildArguments(
                title = resources.getString(R.string.customer_details_pay_error_cancelled_title),
                message = resources.getString(R.string.customer_details_pay_error_cancelled_body),
                ctaText = resources.getString(R.string.customer_details_primary_cta_button)
            )
        )
    }

    /**
     * Same layout as the cancelled dialog but with the failed texts and TAG_ONLINE_PAYMENT_FAILED.
     */
    fun showOnlinePaymentFailed(displayErrorDialogBuilder: ErrorDialogLauncher) {
        displayErrorDialogBuilder.showDialog(
            DisplayErrorDialogTags.TAG_ONLINE_PAYMENT_FAILED, displayErrorDialogBuilder.buildArguments(
                title = resources.getString(R.string.customer_details_pay_error_failed_title),
                message = resources.getString(R.string.customer_details_pay_error_failed_body),
                ctaText = resources.getString(R.string.customer_details_primary_cta_button)
            )
        )
    }

    /**
     * Writes one text line to checkoutLogger per error: a fixed uppercase name followed by the
     * suffix from getUiEventSuffix. Nothing is written when the event is ClearErrors. Example:
     * ItemsUnorderable during OrderAndPay logs "ITEMS_UNORDERABLE - Order & Pay".
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    fun logAnalyticsError(
        customerDetailsUiEvent: CustomerDetailsEvent,
        displayCheckoutError: DisplayCustomerDetailsError
    ) {
        // Computed before the ClearErrors check below, so it is built even when nothing is logged.
        val uiEventSuffix = getUiEventSuffix(customerDetailsUiEvent)
        // Checked with is, so any ClearErrors value skips all logging in this method.
        if (customerDetailsUiEvent !is ClearErrors) {
            // One branch per error kind; the last branch lists the kinds that write nothing here,
            // with ErrorWithMessage matched as a whole type.
            when (displayCheckoutError) {
                is DataError.RestaurantNotTakingOrders -> {
                    checkoutLogger.log("RESTAURANT_NOT_TAKING_ORDERS" + uiEventSuffix)
                }
                is DataError.ServiceTypeUnavailable -> {
                    checkoutLogger.log("SERVICE_TYPE_UNAVAILABLE" + uiEventSuffix)
                }
                is DataError.AdditionalItemsRequired -> {
                    checkoutLogger.log("ADDITIONAL_ITEMS_REQUIRED" + uiEventSuffix)
                }
                is DataError.ItemsUnorderable -> {
                    checkoutLogger.log("ITEMS_UNORDERABLE" + uiEventSuffix)
                }
                is DataError.MinimumOrderValueNotSet -> {
                    checkoutLogger.log("MINIMUM_ORDER_VALUE_NOT_SET" + uiEventSuffix)
                }
                is DataError.FulfilmentTimeUnavailable -> {
                    checkoutLogger.log("FULFILMENT_TIME_UNAVAILABLE" + uiEventSuffix)
                }
                is DataError.LocationUndeliverable -> {
                    checkoutLogger.log("LOCATION_UNDELIVERABLE" + uiEventSuffix)
                }
                is DataError.FulfilmentTimesEmpty -> {
                    checkoutLogger.log("FULFILMENT_TIMES_EMPTY" + uiEventSuffix)
                }
                is InvalidBasketError.MismatchedBasket -> {
                    checkoutLogger.log("MISMATCHED_BASKET" + uiEventSuffix)
                }
                is InvalidBasketError.MismatchedPriceBasket -> {
                    checkoutLogger.log("MISMATCHED_PRICE_BASKET" + uiEventSuffix)
                }
                is OrderError.InvalidBasket -> {
                    checkoutLogger.log("INVALID_BASKET" + uiEventSuffix)
                }
                is OrderError.BasketNotOrderable -> {
                    checkoutLogger.log("BASKET_NOT_ORDERABLE" + uiEventSuffix)
                }
                is OrderError.PotentialDuplicate -> {
                    checkoutLogger.log("POTENTIAL_DUPLICATE" + uiEventSuffix)
                }
                is OrderError.BasketDoesNotExist -> {
                    checkoutLogger.log("BASKET_DOES_NOT_EXIST" + uiEventSuffix)
                }
                is OrderError.BasketTooBig -> {
                    checkoutLogger.log("BASKET_TOO_BIG" + uiEventSuffix)
                }
                is OrderError.InvalidContactDetails -> {
                    checkoutLogger.log("INVALID_CONTACT_DETAILS" + uiEventSuffix)
                }
                is OrderError.GuestAccountCannotBeCreated -> {
                    checkoutLogger.log("GUEST_ACCOUNT_CANNOT_BE_CREATED" + uiEventSuffix)
                }
                is OrderError.InvalidAuthToken -> {
                    checkoutLogger.log("INVALID_AUTH_TOKEN" + uiEventSuffix)
                }
                is OrderError.RestaurantOffline -> {
                    checkoutLogger.log("RESTAURANT_OFFLINE" + uiEventSuffix)
                }
                is OrderError.RestaurantTempOffline -> {
                    checkoutLogger.log("RESTAURANT_TEMP_OFFLINE" + uiEventSuffix)
                }
                is OrderError.Unknown -> {
                    checkoutLogger.log("UNKNOWN" + uiEventSuffix)
                }
                is RequiredError.LocalityRequired -> {
                    checkoutLogger.log("LOCALITY_REQUIRED" + uiEventSuffix)
                }
                is RequiredError.AreaRequired -> {
                    checkoutLogger.log("AREA_REQUIRED" + uiEventSuffix)
                }
                is RequiredError.FulfilmentTimeRequired -> {
                    checkoutLogger.log("FULFILMENT_TIME_REQUIRED" + uiEventSuffix)
                }
                is RequiredError.FirstNameRequired -> {
                    checkoutLogger.log("FIRST_NAME_REQUIRED" + uiEventSuffix)
                }
                is RequiredError.PhoneNumberRequired -> {
                    checkoutLogger.log("PHONE_NUMBER_REQUIRED" + uiEventSuffix)
                }
                is RequiredError.AddressLinesRequired -> {
                    checkoutLogger.log("ADDRESS_LINES_REQUIRED" + uiEventSuffix)
                }
                is RequiredError.PostalCodeRequired -> {
                    checkoutLogger.log("POSTAL_CODE_REQUIRED" + uiEventSuffix)
                }
                is AgeVerificationError.AgeVerificationRequired -> {
                    // Logged even though this kind may also trigger RequestAgeVerification
                    // elsewhere; the suffix records which event was active.
                    checkoutLogger.log("AGE_VERIFICATION_REQUIRED" + uiEventSuffix)
                }
                is AgeVerificationError.DateOfBirthRequired -> {
                    checkoutLogger.log("DATE_OF_BIRTH_REQUIRED" + uiEventSuffix)
                }
                is GeolocationError.GeolocationRequired -> {
                    checkoutLogger.log("GEOLOCATION_REQUIRED" + uiEventSuffix)
                }
                is GeocodingLocationError.GeocodingApiError -> {
                    checkoutLogger.log("GEOCODING_API_ERROR" + uiEventSuffix)
                }
                is DisplayCustomerDetailsError.InvalidRequest -> {
                    checkoutLogger.log("INVALID_REQUEST_ERROR" + uiEventSuffix)
                }
                is NoteError.CourierNoteNotAccepted -> {
                    checkoutLogger.log("COURIER_NOTE_NOT_ACCEPTED" + uiEventSuffix)
                }
                is NoteError.KitchenNoteNotAccepted -> {
                    checkoutLogger.log("KITCHEN_NOTE_NOT_ACCEPTED" + uiEventSuffix)
                }
                is NoteError.OrderNoteNotAccepted -> {
                    checkoutLogger.log("ORDER_NOTE_NOT_ACCEPTED" + uiEventSuffix)
                }
                is RequiredError.TableIdentifierRequired -> {
                    checkoutLogger.log("TABLE_IDENTIFIER_REQUIRED" + uiEventSuffix)
                }
                is DisplayCustomerDetailsError.RetryServerError -> {
                    checkoutLogger.log("RETRY_SERVER_ERROR" + uiEventSuffix)
                }
                is DisplayCustomerDetailsError.UserNotAssociatedWithBasket -> {
                    checkoutLogger.log("USER_NOT_ASSOCIATED_WITH_BASKET" + uiEventSuffix)
                }
                is OrderAndPayComposeError.OrderAndPayError -> {
                    // The escaped dollar signs leave %1$s and %2$s for format, which fills them
                    // with the reason's string form and failMessage in that order. Example: during
                    // OrderAndPay the line reads "ORDER_AND_PAY_ERROR - Order & Pay - reason: "
                    // plus the reason, then ", fail msg: " plus failMessage, which stays blank
                    // when failMessage is empty.
                    checkoutLogger.log(
                        "ORDER_AND_PAY_ERROR" + uiEventSuffix +
                            " - reason: %1\$s, fail msg: %2\$s".format(
                                displayCheckoutError.reason,
                                displayCheckoutError.failMessage
                            )
                    )
                }
                is RequiredError.IdVerificationPending -> {
                    checkoutLogger.log("ID_VERIFICATION_PENDING" + uiEventSuffix)
                }
                is DisplayCustomerDetailsError.UserNotLoggedIn,
                is DisplayCustomerDetailsError.SessionExpired,
                is DisplayCustomerDetailsError.ConnectionError,
                is DisplayCustomerDetailsError.Timeout,
                is DisplayCustomerDetailsError.Unauthorised,
                is DisplayCustomerDetailsError.ServiceUnavailable,
                is ErrorWithMessage -> {}
            }
        }
    }

    /**
     * Logs only five server-side kinds and, unlike logAnalyticsError, also runs during
     * ClearErrors. For RetryServerError, InvalidRequest, GeocodingApiError and
     * UserNotAssociatedWithBasket under any other event, logCheckoutErrors gets a line from both
     * methods; UserNotLoggedIn is logged only here.
     */
    fun logServerErrorAnalytics(
        customerDetailsUiEvent: CustomerDetailsEvent,
        displayCheckoutError: DisplayCustomerDetailsError
    ) {
        val uiEventSuffix = getUiEventSuffix(customerDetailsUiEvent)
        // Every kind not listed falls into the else branch and writes nothing.
        when (displayCheckoutError) {
            is DisplayCustomerDetailsError.RetryServerError -> {
                checkoutLogger.log("RETRY_SERVER_ERROR" + uiEventSuffix)
            }
            is DisplayCustomerDetailsError.InvalidRequest -> {
                checkoutLogger.log("INVALID_REQUEST_ERROR" + uiEventSuffix)
            }
            is GeocodingLocationError.GeocodingApiError -> {
                checkoutLogger.log("GEOCODING_API_ERROR" + uiEventSuffix)
            }
            is DisplayCustomerDetailsError.UserNotAssociatedWithBasket -> {
                checkoutLogger.log("USER_NOT_ASSOCIATED_WITH_BASKET" + uiEventSuffix)
            }
            is DisplayCustomerDetailsError.UserNotLoggedIn -> {
                checkoutLogger.log("USER_NOT_LOGGED_IN" + uiEventSuffix)
            }
            else -> {}
        }
    }

    /**
     * Reaction to RetryServerError: with the one-app flag the view model reloads the details;
     * otherwise the binding's multi-view shows the error container.
     */
    private fun handleFormContainer(
        binding: CustomerDetailsBinding?,
        customerDetailsActivityViewModel: CustomerDetailsViewModel
    ) {
        if (checkoutFeatures.isOneAppEnabled) {
            customerDetailsActivityViewModel.onEvent(ReloadCustomerDetails)
        } else {
            binding?.let {
                // Skipped entirely when the binding is null, and the ?. also skips it when
                // multiView is null, leaving the view as it was.
                binding.multiView?.setActiveView(R.id.customer_details_form_container_error)
            }
        }
    }

    /**
     * Dialog for a user not associated with the basket, with a back-to-menu CTA; its tag makes
     * handleDialogTagAction send ClearNotes, and no loading flag is added.
     */
    private fun showUserNotAssociatedDialog(displayErrorDialogBuilder: ErrorDialogLauncher) {
        displayErrorDialogBuilder.showDialog(
            DisplayErrorDialogTags.TAG_USER_NOT_ASSOCIATED_WITH_BASKET,
            displayErrorDialogBuilder.buildArguments(
                title = R.string.user_not_associated_with_basket_error_dialog_heading.run {
                    resources.getString(
                        this
                    )
                },
                message = R.string.user_not_associated_with_basket_error_dialog_body.run {
                    resources.getString(
                        this
                    )
                },
                ctaText = R.string.customer_details_back_to_menu_cta_button.run {
                    resources.getString(
                        this
                    )
                }
            )
        )
    }

    /**
     * Inline field errors used when the one-app flag is off. Does nothing when binding is null or
     * the event is ClearErrors, so loading the details never marks empty fields.
     */
    private fun showRequiredFieldError(
        binding: CustomerDetailsBinding?,
        uiEvent: CustomerDetailsEvent,
        requiredError: RequiredError
    ) {
        binding?.let {
            // return inside the inline let exits showRequiredFieldError itself, so the scroll at
            // the end is skipped as well.
            if (uiEvent is ClearErrors) return

            // At most one branch runs; each sets a message on one field and focuses it, and a
            // later call overwrites an earlier message on the same field.
            when {
                requiredError is RequiredError.FirstNameRequired -> {
                    binding.form.lastName.error =
                        R.string.customer_details_form_validation_mandatory_last_name.run {
                            resources.getString(
                                this
                            )
                        }
                    binding.form.lastName.requestFocus()
                }
                // AddressLinesRequired, LocalityRequired and AreaRequired all write to the same
                // address field, with different messages.
                requiredError is RequiredError.AddressLinesRequired -> {
                    binding.form.address.error =
                        R.string.customer_details_form_validation_mandatory_address.run {
                            resources.getString(
                                this
                            )
                        }
                    binding.form.address.requestFocus()
                }
                requiredError is RequiredError.LocalityRequired -> {
                    binding.form.address.error =
                        R.string.customer_details_form_validation_mandatory_address_locality.run {
                            resources.getString(
                                this
                            )
                        }
                    binding.form.address.requestFocus()
                }
                requiredError is RequiredError.AreaRequired -> {
                    binding.form.address.error =
                        R.string.customer_details_form_validation_mandatory_address_area.run {
                            resources.getString(
                                this
                            )
                        }
                    binding.form.address.requestFocus()
                }
                requiredError is RequiredError.PhoneNumberRequired -> {
                    binding.form.phone.error =
                        R.string.customer_details_form_validation_mandatory_phone_number.run {
                            resources.getString(
                                this
                            )
                        }
                    binding.form.phone.requestFocus()
                }
                requiredError is RequiredError.TableIdentifierRequired -> {
                    binding.form.tableNumber.error =
                        R.string.customer_details_form_validation_mandatory_table_number.run {
                            resources.getString(
                                this
                            )
                        }
                    binding.form.tableNumber.requestFocus()
                }
                // These three kinds set no field error but still reach the scroll below.
                requiredError is RequiredError.FulfilmentTimeRequired -> {}

                requiredError is RequiredError.PostalCodeRequired -> {}
                requiredError is RequiredError.IdVerificationPending -> {}
            }
            // Runs for every call that got past the ClearErrors check with a binding, including
            // the kinds that set no error.
            binding.scrollView.scrollTo(0, 0)
        }
    }

    /**
     * Dialog routing for request-level errors. UserNotAssociatedWithBasket gets its own dialog;
     * six kinds share the general dialog; any other kind is ignored, which lets showCheckoutErrors
     * pass every error through here.
     */
    private fun handleCheckoutError(
        uiEvent: CustomerDetailsEvent,
        displayErrorDialogBuilder: ErrorDialogLauncher,
        displayCustomerDetailsError: DisplayCustomerDetailsError
    ) {
        when (displayCustomerDetailsError) {
            is DisplayCustomerDetailsError.UserNotAssociatedWithBasket -> {
                showUserNotAssociatedDialog(displayErrorDialogBuilder)
            }

            is DisplayCustomerDetailsError.SessionExpired,
            is DisplayCustomerDetailsError.ConnectionError,
            is DisplayCustomerDetailsError.Timeout,
            is DisplayCustomerDetailsError.Unauthorised,
            is DisplayCustomerDetailsError.ServiceUnavailable,
            is DisplayCustomerDetailsError.InvalidRequest -> {
                // The flag is true only for ClearErrors; for example a Timeout during the initial
                // load leads handleDialogTagAction to send ClearErrorDialog, while one during
                // OrderAndPay does not.
                showErrorDialog(
                    displayErrorDialogBuilder,
                    DisplayErrorDialogTags.TAG_GENERAL_ERROR,
                    R.string.general_error_dialog_heading.run { resources.getString(this) },
                    R.string.general_error_dialog_body.run { resources.getString(this) },
                    uiEvent is ClearErrors
                )
            }

            else -> {}
        }
    }

    /**
     * Forwards GeocodingApiError to showGeolocationUnhandledError, which tracks it and shows a
     * dialog.
     */
    private fun handleGeocodingError(
        customerDetailsActivityViewModel: CustomerDetailsViewModel,
        displayErrorDialogBuilder: ErrorDialogLauncher,
        geocodingError: GeocodingLocationError
    ) {
        when (geocodingError) {
            is GeocodingLocationError.GeocodingApiError -> {
                showGeolocationUnhandledError(displayErrorDialogBuilder, geocodingError)
            }
        }
    }

    private fun showGeolocationMissingError(
        displayErrorDialogBuilder: ErrorDialogLauncher,
        customerDetailsUiEvent: CustomerDetailsEvent,
        displayCustomerDetailsError: GeolocationError
    ) {
        // Shows nothing while the event is ClearErrors or RequestAgeVerification, both compared by
        // equality.
        if (customerDetailsUiEvent != ClearErrors && customerDetailsUiEvent != RequestAgeVerification) {
            // Inside this guard the event cannot equal ClearErrors, so the last argument below
            // evaluates to false.
            if (displayCustomerDetailsError is GeolocationError.GeolocationRequired) {
                showErrorDialog(
                    displayErrorDialogBuilder,
                    DisplayErrorDialogTags.TAG_GEO_LOCATION_MISSING_ERROR,
                    R.string.location_empty_dialog_heading.run { resources.getString(this) },
                    R.string.location_empty_dialog_body.run { resources.getString(this) },
                    customerDetailsUiEvent is ClearErrors
                )
            }
        }
    }

    private fun showNoteNotAcceptedError(
        displayErrorDialogBuilder: ErrorDialogLauncher,
        customerDetailsUiEvent: CustomerDetailsEvent,
        note: NoteError
    ) {
        // Same guard as the geolocation dialog: no note dialog during ClearErrors or
        // RequestAgeVerification.
        if (customerDetailsUiEvent != ClearErrors && customerDetailsUiEvent != RequestAgeVerification) {
            // All three kinds use the same heading and body and differ only in tag, and
            // handleDialogTagAction treats the three tags alike.
            when (note) {
                is NoteError.OrderNoteNotAccepted -> {
                    showErrorDialog(
                        displayErrorDialogBuilder,
                        DisplayErrorDialogTags.TAG_ORDER_NOTE_NOT_ACCEPTED_ERROR,
                        R.string.order_note_not_accepted_dialog_heading.run { resources.getString(this) },
                        R.string.order_note_not_accepted_dialog_body.run { resources.getString(this) },
                        false
                    )
                }
                is NoteError.CourierNoteNotAccepted -> {
                    showErrorDialog(
                        displayErrorDialogBuilder,
                        DisplayErrorDialogTags.TAG_COURIER_NOTE_NOT_ACCEPTED_ERROR,
                        R.string.order_note_not_accepted_dialog_heading.run { resources.getString(this) },
                        R.string.order_note_not_accepted_dialog_body.run { resources.getString(this) },
                        false
                    )
                }
                is NoteError.KitchenNoteNotAccepted -> {
                    showErrorDialog(
                        displayErrorDialogBuilder,
                        DisplayErrorDialogTags.TAG_KITCHEN_NOTE_NOT_ACCEPTED_ERROR,
                        R.string.order_note_not_accepted_dialog_heading.run { resources.getString(this) },
                        R.string.order_note_not_accepted_dialog_body.run { resources.getString(this) },
                        false
                    )
                }
            }
        }
    }

    /**
     * Only OrderAndPayError produces a dialog: general heading, body from getOrderAndPayMessage,
     * TAG_ORDER_AND_PAY_ERROR. That tag has no branch in handleDialogTagAction, so the flag set
     * here is not read there.
     */
    private fun showOrderAndPayError(
        displayErrorDialogBuilder: ErrorDialogLauncher,
        customerDetailsUiEvent: CustomerDetailsEvent,
        displayCustomerDetailsError: OrderAndPayComposeError
    ) {
        if (displayCustomerDetailsError is OrderAndPayComposeError.OrderAndPayError) {
            val message = getOrderAndPayMessage(displayCustomerDetailsError)
            showErrorDialog(
                displayErrorDialogBuilder,
                DisplayErrorDialogTags.TAG_ORDER_AND_PAY_ERROR,
                R.string.general_error_dialog_heading.run { resources.getString(this) },
                message,
                customerDetailsUiEvent is ClearErrors
            )
        }
    }

    /**
     * Suffix appended to every logger line by both log methods; each starts with " - " so it joins
     * the name directly. Example: AgeVerificationSubmitted gives " - Age Verification Submitted",
     * and any event not listed, such as NavigateToLogin, gives " - Updating Customer Details".
     */
    @Suppress("ComplexMethod")
    private fun getUiEventSuffix(customerDetailsUiEvent: CustomerDetailsEvent): String = when (customerDetailsUiEvent) {
        is ClearErrors -> {
            " - Loading Customer Details"
        }
        is RequestAgeVerification -> {
            " - Age Verification Required"
        }
        is AgeVerificationSubmitted -> {
            " - Age Verification Submitted"
        }
        is OrderAndPay -> {
            " - Order & Pay"
        }
        else -> {
            " - Updating Customer Details"
        }
    }

    /**
     * Chooses the order-and-pay dialog body by rejection reason. Five reasons map to fixed
     * strings; PAYMENT_REFUSED and any reason not listed prefer the error's failMessage when it is
     * non-empty. Example: PAYMENT_REFUSED with an empty failMessage gives the payment-refused
     * string; an unlisted reason with a non-empty failMessage shows that text unchanged.
     */
    private fun getOrderAndPayMessage(
        orderAndPayComposeError: OrderAndPayComposeError.OrderAndPayError
    ): String = when (orderAndPayComposeError.reason) {
        RejectedReason.TOTALS_DO_NOT_MATCH -> R.string.customer_details_order_error_totals_do_not_match_dialog_body.run {
            resources.getString(this)
        }

        RejectedReason.UNFULFILLABLE -> R.string.customer_details_order_error_unfulfillable_dialog_body.run {
            resources.getString(this)
        }

        RejectedReason.DUPLICATE -> R.string.customer_details_order_error_duplicate_dialog_body.run {
            resources.getString(this)
        }

        RejectedReason.PAYMENT_REFUSED -> {
            // A non-empty failMessage replaces the fixed payment-refused text.
            if (orderAndPayComposeError.failMessage.isNotEmpty()) {
                orderAndPayComposeError.failMessage
            } else {
                R.string.customer_details_order_error_payment_refused_dialog_body.run {
                    resources.getString(this)
                }
            }
        }

        RejectedReason.INELIGIBLE -> R.string.customer_details_order_error_ineligible_dialog_body.run {
            resources.getString(this)
        }

        RejectedReason.UNKNOWN -> R.string.customer_details_order_error_unknown_dialog_body.run {
            resources.getString(this)
        }

        else -> {
            // Unlisted reasons fall back to the general error body when failMessage is empty.
            if (orderAndPayComposeError.failMessage.isNotEmpty()) {
                orderAndPayComposeError.failMessage
            } else {
                R.string.general_error_dialog_body.run { resources.getString(this) }
            }
        }
    }

    /**
     * Tracks the fixed "apiGeolocationUnhandledError" event, then shows a dialog under
     * TAG_GEO_LOCATION_ERROR with the general heading and the flag false.
     */
    private fun showGeolocationUnhandledError(
        displayErrorDialogBuilder: ErrorDialogLauncher,
        geocodingError: DisplayCustomerDetailsError
    ) {
        checkoutEventTracker.trackCheckoutError("apiGeolocationUnhandledError")
        // Throws ClassCastException unless the error is a GeocodingLocationError.
        val locationError = geocodingError as GeocodingLocationError
        // The message is the GeocodingApiError's own message when it is non-null; another subtype
        // or a null message falls back to the general body.
        showErrorDialog(
            displayErrorDialogBuilder,
            DisplayErrorDialogTags.TAG_GEO_LOCATION_ERROR,
            R.string.general_error_dialog_heading.run { resources.getString(this) },
            (locationError as? GeocodingLocationError.GeocodingApiError)?.message
                ?: R.string.general_error_dialog_body.run { resources.getString(this) },
            false
        )
    }

    /**
     * Logging for one error in a fixed order: the text line from logAnalyticsError, the server
     * line from logServerErrorAnalytics, then trackCheckoutDisplayError with the conversation id,
     * the event and the error.
     */
    private fun logCheckoutErrors(
        displayCheckoutError: DisplayCustomerDetailsError,
        customerDetailsUiEvent: CustomerDetailsEvent,
        conversationIdGetCheckout: String
    ) {
        logAnalyticsError(customerDetailsUiEvent, displayCheckoutError)
        logServerErrorAnalytics(customerDetailsUiEvent, displayCheckoutError)
        checkoutEventTracker.trackCheckoutDisplayError(
            conversationIdGetCheckout,
            customerDetailsUiEvent,
            displayCheckoutError
        )
    }

    /**
     * Shows one dialog per OrderError kind with its own heading and body and the primary CTA, then
     * tracks it. InvalidBasket, BasketNotOrderable and BasketTooBig track as invalid basket with
     * basketId; PotentialDuplicate and InvalidContactDetails have their own calls; the remaining
     * kinds use trackUnknownOrderError without basketId. The cast throws for non-OrderError input.
     */
    private fun showOrderErrorDialog(
        displayErrorDialogBuilder: ErrorDialogLauncher,
        displayCustomerDetailsError: DisplayCustomerDetailsError,
        basketId: String
    ) {
        when (displayCustomerDetailsError as OrderError) {
            is OrderError.InvalidBasket -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_INVALID_BASKET,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.invalid_basket_dialog_heading.run { resources.getString(this) },
                        message = R.string.invalid_basket_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                // Tracking follows showDialog, so both tracking calls run after the dialog has
                // been requested.
                checkoutEventTracker.trackInvalidBasketError(basketId)
                checkoutEventTracker.trackCheckoutError("apiCreateOrderInvalidBasket")
            }
            is OrderError.BasketNotOrderable -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_BASKET_NOT_ORDERABLE,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.basket_not_orderable_dialog_heading.run { resources.getString(this) },
                        message = R.string.basket_not_orderable_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                checkoutEventTracker.trackInvalidBasketError(basketId)
                checkoutEventTracker.trackCheckoutError("apiCreateOrderInvalidBasket")
            }
            is OrderError.PotentialDuplicate -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_POTENTIAL_DUPLICATE,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.potential_duplicate_dialog_heading.run { resources.getString(this) },
                        message = R.string.potential_duplicate_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                // Duplicate tracking also receives basketId, followed by its own checkout error
                // name.
                checkoutEventTracker.trackDuplicateOrderError(basketId)
                checkoutEventTracker.trackCheckoutError("apiCreateOrderPotentialDuplicate")
            }
            is OrderError.BasketDoesNotExist -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_BASKET_DOES_NOT_EXIST,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.basket_does_not_exist_dialog_heading.run { resources.getString(this) },
                        message = R.string.basket_does_not_exist_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                // basketId is not used for this kind; only the shared unhandled-error name is
                // tracked.
                checkoutEventTracker.trackUnknownOrderError("apiCreateOrderUnhandledError")
            }
            is OrderError.BasketTooBig -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_BASKET_TOO_BIG,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.basket_too_big_dialog_heading.run { resources.getString(this) },
                        message = R.string.basket_too_big_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                checkoutEventTracker.trackInvalidBasketError(basketId)
                checkoutEventTracker.trackCheckoutError("apiCreateOrderInvalidBasket")
            }
            is OrderError.InvalidContactDetails -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_INVALID_CONTACT_DETAILS,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.invalid_contact_details_dialog_heading.run { resources.getString(this) },
                        message = R.string.invalid_contact_details_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                // Contact-details tracking receives basketId, then its own checkout error name.
                checkoutEventTracker.trackInvalidContactDetailsError(basketId)
                checkoutEventTracker.trackCheckoutError("apiCreateOrderInvalidContactDetails")
            }
            is OrderError.GuestAccountCannotBeCreated -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_GUEST_ACCOUNT_CANNOT_BE_CREATED,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.guest_account_cannot_be_created_dialog_heading.run { resources.getString(this) },
                        message = R.string.guest_account_cannot_be_created_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                checkoutEventTracker.trackUnknownOrderError("apiCreateOrderUnhandledError")
            }
            is OrderError.InvalidAuthToken -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_INVALID_AUTH_TOKEN,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.invalid_auth_token_dialog_heading.run { resources.getString(this) },
                        message = R.string.invalid_auth_token_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                checkoutEventTracker.trackUnknownOrderError("apiCreateOrderUnhandledError")
            }
            is OrderError.RestaurantOffline -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_RESTAURANT_OFFLINE,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.restaurant_offline_dialog_heading.run { resources.getString(this) },
                        message = R.string.restaurant_offline_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                checkoutEventTracker.trackUnknownOrderError("apiCreateOrderUnhandledError")
            }
            is OrderError.RestaurantTempOffline -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_RESTAURANT_TEMP_OFFLINE,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.restaurant_temp_offline_dialog_heading.run { resources.getString(this) },
                        message = R.string.restaurant_temp_offline_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                checkoutEventTracker.trackUnknownOrderError("apiCreateOrderUnhandledError")
            }
            is OrderError.Unknown -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_UNKNOWN,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.unknown_dialog_heading.run { resources.getString(this) },
                        message = R.string.unknown_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
                checkoutEventTracker.trackUnknownOrderError("apiCreateOrderUnhandledError")
            }
        }
    }

    /**
     * Data error dialogs whose text depends on the view model's fulfilmentType. The first four
     * kinds use the back-to-menu CTA and the last three the primary CTA. None of these dialogs
     * carries the loading flag.
     */
    @Suppress("LongMethod", "ComplexMethod")
    private fun showDataErrorDialog(
        customerDetailsActivityViewModel: CustomerDetailsViewModel,
        displayErrorDialogBuilder: ErrorDialogLauncher,
        displayCustomerDetailsError: DisplayCustomerDetailsError
    ) {
        // Read from the view model on each call. Both whens are expressions with no else, so every
        // FulfilmentType value must be listed for this to compile.
        val orderType = when (customerDetailsActivityViewModel.fulfilmentType) {
            FulfilmentType.DINE_IN -> R.string.customer_details_error_text_dinein.run { resources.getString(this) }
            FulfilmentType.DELIVERY -> R.string.customer_details_error_text_delivery.run { resources.getString(this) }
            FulfilmentType.COLLECTION -> R.string.customer_details_error_text_collection.run {
                resources.getString(this)
            }
        }
        // Names the other of delivery and collection; for example DELIVERY gives orderType as the
        // delivery text and orderTypeAlt as the collection text. DINE_IN gives an empty string,
        // which only the non-dine-in body below would use.
        val orderTypeAlt = when (customerDetailsActivityViewModel.fulfilmentType) {
            FulfilmentType.DINE_IN -> ""
            FulfilmentType.DELIVERY -> R.string.customer_details_error_text_collection.run {
                resources.getString(this)
            }
            FulfilmentType.COLLECTION -> R.string.customer_details_error_text_delivery.run {
                resources.getString(this)
            }
        }
        // Throws ClassCastException for anything that is not a DataError; the caller only passes
        // the eight DataError kinds.
        when (displayCustomerDetailsError as DataError) {
            is DataError.RestaurantNotTakingOrders -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_RESTAURANT_NOT_TAKING_ORDERS,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.restaurant_not_taking_orders_dialog_heading.run {
                            resources.getString(
                                this
                            )
                        },
                        message = R.string.restaurant_not_taking_orders_dialog_body.run {
                            resources.getString(
                                this
                            )
                        },
                        ctaText = R.string.customer_details_back_to_menu_cta_button.run {
                            resources.getString(
                                this
                            )
                        }
                    )
                )
            }
            is DataError.ServiceTypeUnavailable -> {
                // Dine-in uses a body without placeholders; other types format the body with
                // orderType and orderTypeAlt, for example COLLECTION fills in the collection text
                // and then the delivery text.
                val serviceUnavailableBody =
                    if (customerDetailsActivityViewModel.fulfilmentType == FulfilmentType.DINE_IN) {
                        R.string.service_type_unavailable_dine_in_dialog_body.run { resources.getString(this) }
                    } else {
                        R.string.service_type_unavailable_dialog_body.run {
                            resources.getString(
                                this,
                                orderType,
                                orderTypeAlt
                            )
                        }
                    }
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_SERVICE_TYPE_UNAVAILABLE,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.service_type_unavailable_dialog_heading.run {
                            // The heading takes orderType in every fulfilment type, including
                            // dine-in.
                            resources.getString(
                                this,
                                orderType
                            )
                        },
                        message = serviceUnavailableBody,
                        ctaText = R.string.customer_details_back_to_menu_cta_button.run {
                            resources.getString(
                                this
                            )
                        }
                    )
                )
            }
            is DataError.AdditionalItemsRequired -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_ADDITIONAL_ITEMS_REQUIRED,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.additional_items_required_dialog_heading.run {
                            resources.getString(
                                this
                            )
                        },
                        message = R.string.additional_items_required_dialog_body.run {
                            resources.getString(
                                this
                            )
                        },
                        ctaText = R.string.customer_details_back_to_menu_cta_button.run {
                            resources.getString(
                                this
                            )
                        }
                    )
                )
            }
            is DataError.ItemsUnorderable -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_ITEMS_UNORDERABLE,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.items_unorderable_dialog_heading.run { resources.getString(this) },
                        message = R.string.items_unorderable_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_back_to_menu_cta_button.run { resources.getString(this) }
                    )
                )
            }
            is DataError.MinimumOrderValueNotSet -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_MINIMUM_ORDER_VALUE_NOT_SET,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.minimum_order_value_not_set_dialog_heading.run {
                            resources.getString(
                                this
                            )
                        },
                        message = R.string.minimum_order_value_not_set_dialog_body.run {
                            resources.getString(
                                this
                            )
                        },
                        ctaText = R.string.customer_details_back_to_menu_cta_button.run {
                            resources.getString(
                                this
                            )
                        }
                    )
                )
            }
            is DataError.FulfilmentTimeUnavailable -> {
                // Heading and body are both formatted with orderType, so the text names the
                // current fulfilment type.
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_FULFILMENT_TIME_UNAVAILABLE,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.fulfilment_time_unavailable_dialog_heading.run {
                            resources.getString(
                                this,
                                orderType
                            )
                        },
                        message = R.string.fulfilment_time_unavailable_dialog_body.run {
                            resources.getString(
                                this,
                                orderType
                            )
                        },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
            }
            is DataError.LocationUndeliverable -> {
                // Fixed heading and body with no format arguments, whatever the fulfilment type.
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_LOCATION_UNDELIVERABLE,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.location_undeliverable_dialog_heading.run {
                            resources.getString(
                                this
                            )
                        },
                        message = R.string.location_undeliverable_dialog_body.run {
                            resources.getString(
                                this
                            )
                        },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
            }
            is DataError.FulfilmentTimesEmpty -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_FULFILMENT_TIMES_EMPTY,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.fulfilment_times_empty_dialog_heading.run {
                            resources.getString(
                                this
                            )
                        },
                        message = R.string.fulfilment_times_empty_dialog_body.run {
                            resources.getString(
                                this
                            )
                        },
                        ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
                    )
                )
            }
        }
    }

    /**
     * Shared builder for dialogs that carry the loading flag; the CTA is always the primary button
     * text. Of the tags passed here, only TAG_GENERAL_ERROR has its flag read in
     * handleDialogTagAction.
     */
    private fun showErrorDialog(
        displayErrorDialogBuilder: ErrorDialogLauncher,
        tag: DisplayErrorDialogTags,
        title: String,
        message: String,
        isLoadingInitialData: Boolean
    ) {
        displayErrorDialogBuilder.showDialog(
            tag, displayErrorDialogBuilder.buildArguments(
                title = title,
                message = message,
                ctaText = R.string.customer_details_primary_cta_button.run { resources.getString(this) }
            ).also {
                // Added to the Bundle returned by buildArguments before it reaches showDialog; the
                // key literal must match the one handleDialogTagAction reads.
                it.putBoolean("BUNDLE_IS_LOADING_INITIAL_DATA", isLoadingInitialData)
            }
        )
    }

    /**
     * Chooses how a required-field error is presented, based on the one-app feature flag.
     */
    private fun handleRequiredError(
        binding: CustomerDetailsBinding?,
        uiEvent: CustomerDetailsEvent,
        displayErrorDialogBuilder: ErrorDialogLauncher,
        requiredError: RequiredError,
        isLoadingInitialData: Boolean
    ) {
        if (checkoutFeatures.isOneAppEnabled) {
            // isLoadingInitialData here is the caller's isAgeVerificationError, so the dialog is
            // held back whenever an age verification error came in the same list.
            if (!isLoadingInitialData) {
                showEmptyFieldError(displayErrorDialogBuilder, requiredError)
            }
        } else {
            // With the flag off, inline errors are used whatever isLoadingInitialData is;
            // showRequiredFieldError applies its own ClearErrors check.
            showRequiredFieldError(binding, uiEvent, requiredError)
        }
    }

    /**
     * Dialog text for an empty required field when the one-app flag is on. Always uses the general
     * heading, TAG_GENERAL_ERROR and the flag false, so handleDialogTagAction sends no event for
     * it.
     */
    @Suppress("ComplexMethod")
    private fun showEmptyFieldError(
        displayErrorDialogBuilder: ErrorDialogLauncher,
        requiredError: RequiredError
    ) {
        val message = when {
            requiredError is RequiredError.LocalityRequired ->
                R.string.customer_details_form_validation_address_locality_empty.run {
                    resources.getString(
                        this
                    )
                }

            requiredError is RequiredError.AreaRequired ->
                R.string.customer_details_form_validation_address_area_empty.run {
                    resources.getString(
                        this
                    )
                }

            requiredError is RequiredError.FirstNameRequired ->
                R.string.customer_details_form_validation_first_name_empty.run {
                    resources.getString(
                        this
                    )
                }

            requiredError is RequiredError.PhoneNumberRequired ->
                R.string.customer_details_form_validation_phone_empty.run {
                    resources.getString(
                        this
                    )
                }

            requiredError is RequiredError.AddressLinesRequired ->
                R.string.customer_details_form_validation_address_empty.run {
                    resources.getString(
                        this
                    )
                }

            // TableIdentifierRequired and any other RequiredError kind get the general error body
            // instead of a field-specific message.
            requiredError is RequiredError.TableIdentifierRequired ->
                R.string.general_error_dialog_body.run { resources.getString(this) }

            else -> R.string.general_error_dialog_body.run { resources.getString(this) }
        }
        showErrorDialog(
            displayErrorDialogBuilder,
            DisplayErrorDialogTags.TAG_GENERAL_ERROR,
            R.string.general_error_dialog_heading.run { resources.getString(this) },
            message,
            false
        )
    }

    /**
     * Both kinds use TAG_MISMATCHED_BASKET_ERROR and the back-to-menu CTA, so
     * handleDialogTagAction sends ClearErrorDialog for either; only the heading and body differ.
     * The cast throws for anything that is not an InvalidBasketError.
     */
    private fun showMismatchedBasketError(
        displayErrorDialogBuilder: ErrorDialogLauncher,
        displayCustomerDetailsError: DisplayCustomerDetailsError
    ) {
        when (displayCustomerDetailsError as InvalidBasketError) {
            is InvalidBasketError.MismatchedBasket -> {
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_MISMATCHED_BASKET_ERROR,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.mismatched_basket_dialog_heading.run { resources.getString(this) },
                        message = R.string.mismatched_basket_dialog_body.run { resources.getString(this) },
                        ctaText = R.string.customer_details_back_to_menu_cta_button.run {
                            resources.getString(
                                this
                            )
                        }
                    )
                )
            }
            is InvalidBasketError.MismatchedPriceBasket -> {
                // Same tag as the basket mismatch dialog, but with the price-change heading and
                // message.
                displayErrorDialogBuilder.showDialog(
                    DisplayErrorDialogTags.TAG_MISMATCHED_BASKET_ERROR,
                    displayErrorDialogBuilder.buildArguments(
                        title = R.string.checkout_details_basket_price_change_title.run { resources.getString(this) },
                        message = R.string.checkout_details_basket_price_change_message.run {
                            resources.getString(this)
                        },
                        ctaText = R.string.customer_details_back_to_menu_cta_button.run {
                            resources.getString(
                                this
                            )
                        }
                    )
                )
            }
        }
    }
}
