/*
 * Fills the checkout customer-details screen from one DisplayCustomerDetails snapshot and checks
 * the addresses the customer enters. bind is the entry point: it first records prefilled fields
 * with the analytics tracker, then sets names, phone and listeners on the view, then runs the
 * private bind helpers, each of which switches a view section on fulfilment type or an
 * availability flag. validateAddress runs the mapper's check; a failure becomes a set of field
 * keys that is shown, tracked and logged, and a success is forwarded to the view model as an
 * event. Every property is a val, so screen state lives in the view, tracker and view model rather
 * than here.
 */
package customerdetails

import android.annotation.SuppressLint
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.model.IdVerificationState
import com.renvalio.checkout.customerdetails.view.events.ValidateAddressEvent
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import checkout.analytics.CheckoutAnalytics
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import customerdetails.errors.CustomerDetailsErrorHandler
import customerdetails.viewmodel.CustomerDetailsViewModel
import customerform.AddressDisplayError
import gw.CustomerDetailsField
import formatting.joinAddressLines
import databinding.CustomerDetailsBinding
import result.Result2
import app.order3.FulfilmentType
import checkout.logging.CheckoutLogger
import checkoutmodel.OrderRules

/**
 * The five listener lambdas are never invoked here; each is handed to the view method that shows
 * the matching control, so the view decides when they fire.
 */
internal class CustomerDetailsPresenter(
    private val customerDetailsView: CustomerDetailsView,
    private val binding: CustomerDetailsBinding,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val displayCheckoutMapper: DisplayCustomerDetailsMapper,
    private val displayErrorHandler: CustomerDetailsErrorHandler,
    private val checkoutLogger: CheckoutLogger,
    private val customerDetailsViewModel: CustomerDetailsViewModel,
    private val clickListenerRetry: () -> Unit,
    private val clickListenerAddress: () -> Unit,
    private val clickListenerPayPalPayment: () -> Unit,
    private val clickListenerGooglePayPayment: () -> Unit,
    private val clickListenerCashCardPayment: () -> Unit
) {


    /**
     * Delivery gets the address picker with the address parts, collection and dine-in share the
     * collection info, and any other fulfilment type leaves this section of the view untouched.
     */
    private fun bindFulfilmentAction(details: DisplayCustomerDetails) {
        when (details.serviceType) {
            FulfilmentType.DELIVERY -> {
                customerDetailsView.showAddressPicker(
                    clickListenerAddress,
                    details.addressLines,
                    details.city,
                    details.area,
                    details.postalCode
                )
            }
            FulfilmentType.COLLECTION,
            FulfilmentType.DINE_IN -> {
                customerDetailsView.showCollectionInfo()
            }
            else -> {}
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindFulfilmentTimes(details: DisplayCustomerDetails) {
        when (details.serviceType) {
            FulfilmentType.DELIVERY,
            FulfilmentType.COLLECTION -> {
                // A null selected time is passed as an empty string, so the view receives a
                // non-null value.
                customerDetailsView.showFulfilmentTimes(
                    details.fulfilmentTimes,
                    details.fulfilmentTimesFormatted,
                    details.fulfilmentTime ?: ""
                )
            }
            FulfilmentType.DINE_IN -> {
                customerDetailsView.showDineInInfo()
            }
            else -> {}
        }
    }

    private fun bindGooglePay(details: DisplayCustomerDetails) {
        if (details.hasGooglePay) {
            customerDetailsView.showGooglePay(clickListenerGooglePayPayment)
        } else if (!details.hasGooglePay) {
            customerDetailsView.hideGooglePay()
        }
    }

    /**
     * OrderRules decides whether verification is still needed; when it is not, the ID is shown as
     * verified.
     */
    private fun bindIdVerification(idVerificationState: IdVerificationState) {
        if (!OrderRules.isIdVerificationRequired(idVerificationState)) {
            customerDetailsView.showIdVerified()
        } else {
            customerDetailsView.showIdUnverified()
        }
    }

    private fun bindOptInPrompt(hasMarketingConsentCheckbox: Boolean) {
        if (hasMarketingConsentCheckbox) {
            customerDetailsView.showOptInPrompt()
        } else if (!hasMarketingConsentCheckbox) {
            customerDetailsView.hideOptInPrompt()
        }
    }

    /**
     * With order notes the address is shown unavailable and disabled, and both the opt-in rows and
     * clearErrors are skipped; otherwise the courier-notes flag drives the email opt-in and the
     * kitchen-notes flag drives the marketing opt-in.
     */
    private fun bindAddressState(details: DisplayCustomerDetails) {
        if (details.hasOrderNotes) {
            customerDetailsView.showAddressUnavailable()
            customerDetailsView.setAddressEnabled(false)
        } else {
            bindContactOptions(
                details.hasCourierNotes,
                details.hasKitchenNotes
            )
        }
    }

    private fun bindPayPal(details: DisplayCustomerDetails) {
        if (details.hasPayPal) {
            customerDetailsView.showPayPal(clickListenerPayPalPayment)
        } else if (!details.hasPayPal) {
            customerDetailsView.hidePayPal()
        }
    }

    /**
     * Phone and email verification both follow the hasCash flag.
     */
    private fun bindNotificationPreference(details: DisplayCustomerDetails) {
        customerDetailsView.setPhoneVerified(details.hasCash)
        customerDetailsView.setEmailVerified(details.hasCash)
    }

    /**
     * The previous payment choice is restored only when Google Pay or PayPal is available; with
     * neither, the cash card option is hidden instead.
     */
    private fun bindPaymentState(details: DisplayCustomerDetails) {
        if (details.hasGooglePay || details.hasPayPal) {
            customerDetailsView.showPaymentMethod(details.previousSelectedPaymentOption)
            customerDetailsView.setPaymentVisibility(
                details.hasGooglePay,
                details.hasPayPal
            )
        } else {
            customerDetailsView.hideCashCard()
        }
    }

    private fun bindContactOptions(
        hasEmailOptIn: Boolean,
        hasMarketingOptIn: Boolean
    ) {
        // Errors are cleared before the opt-in rows are toggled, so each call starts from a view
        // with its errors cleared.
        customerDetailsView.clearErrors()

        if (hasEmailOptIn) {
            customerDetailsView.showEmailOptIn()
        } else {
            customerDetailsView.hideEmailOptIn()
        }

        if (hasMarketingOptIn) {
            customerDetailsView.showMarketingOptIn()
        } else {
            customerDetailsView.hideMarketingOptIn()
        }
    }

    /**
     * Delivery and collection share the delivery-details section; dine-in shows the table value
     * instead.
     */
    private fun bindDineInDetails(details: DisplayCustomerDetails) {
        when (details.serviceType) {
            FulfilmentType.DELIVERY,
            FulfilmentType.COLLECTION -> {
                customerDetailsView.showDeliveryDetails()
            }
            FulfilmentType.DINE_IN -> {
                customerDetailsView.showTableNumber(details.table)
            }
            else -> {}
        }
    }

    /**
     * The when has no else branch, so adding a new AddressDisplayError subtype will not compile
     * until it is mapped here. Example: MissingLine1AndCity yields {addressLine1, addressCity},
     * and each of the other three cases yields one key.
     */
    fun getErrorFields(addressDisplayError: AddressDisplayError): Set<String> {
        return when (addressDisplayError) {
            is AddressDisplayError.MissingLine1AndCity -> setOf(
                "addressLine1", "addressCity"
            )
            is AddressDisplayError.MissingCity -> setOf(
                "addressCity"
            )
            is AddressDisplayError.MissingLine1 -> setOf(
                "addressLine1"
            )
            is AddressDisplayError.MissingPostcode -> setOf(
                "addressPostcode"
            )
        }
    }

    fun bind(displayCustomerDetails: DisplayCustomerDetails) {
        with(displayCustomerDetails) {
            // Prefilled fields are recorded before any view call, from the raw data rather than
            // from what the view later shows.
            validateFields(this)
            customerDetailsView.setFulfilmentType(
                serviceType,
                hasCourierNotes,
                hasKitchenNotes,
                hasOrderNotes
            )
            // Null names and phone become empty strings, so every bind overwrites these fields
            // even when the data is missing.
            customerDetailsView.setFirstName(firstName ?: "")
            customerDetailsView.setLastName(lastName ?: "")
            customerDetailsView.setPhone(phoneNumber ?: "")
            customerDetailsView.setCashCardListener(clickListenerCashCardPayment)
            customerDetailsView.setRetryListener(clickListenerRetry)
            bindFulfilmentAction(this)
            bindFulfilmentTimes(this)
            bindDineInDetails(this)
            bindAddressState(this)
            bindNotificationPreference(this)
            bindGooglePay(this)
            bindPayPal(this)
            // Runs after bindGooglePay and bindPayPal, so its setPaymentVisibility call is the
            // last visibility call for those two methods in each bind.
            bindPaymentState(this)
            bindOptInPrompt(hasMarketingConsentCheckbox)
            bindIdVerification(idVerificationState)
        }
    }

    fun validateAddress(addressConsumer: ConsumerAddress) {
        // The mapper's Result2 picks the branch; on failure the same error value feeds the
        // on-screen error, the analytics field set and the log line, which joins the failed
        // address's lines.
        when (val result = displayCheckoutMapper.validateAddress(addressConsumer)) {
            is Result2.Failure -> {
                // Computed once so tracking and logging report the same keys, for example
                // {addressCity} for MissingCity.
                val errorFields = getErrorFields(result.value)
                displayErrorHandler.showAddressError(binding, result.value)
                checkoutEventTracker.trackErrorFields(errorFields)
                checkoutLogger.logAddressError(errorFields, result.value.address.joinAddressLines())
            }
            is Result2.Success -> {
                customerDetailsView.showErrorMessage(result.value)
                // A valid address is passed to the view model as a ValidateAddressEvent that
                // carries the address as entered.
                customerDetailsViewModel.handleEvent(ValidateAddressEvent(addressConsumer))
            }
        }
    }

    // Tracks which customer fields already arrive filled in
    fun validateFields(displayCustomerDetails: DisplayCustomerDetails) {
        with(displayCustomerDetails) {
            if (!this.firstName.isNullOrBlank()) {
                checkoutEventTracker.addFilledField(CustomerDetailsField.FIRST_NAME)
            }
            if (!this.lastName.isNullOrBlank()) {
                checkoutEventTracker.addFilledField(CustomerDetailsField.LAST_NAME)
            }
            if (!this.phoneNumber.isNullOrBlank()) {
                checkoutEventTracker.addFilledField(CustomerDetailsField.PHONE)
            }
            // The address counts as filled only with three or more lines, so a two-line address is
            // not tracked.
            if (this.addressLines.size > 2) {
                checkoutEventTracker.addFilledField(CustomerDetailsField.ADDRESS)
            }
        }
    }
}
