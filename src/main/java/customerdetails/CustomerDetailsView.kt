/*
 * Declares the display operations that the customer-details presenter drives: show and hide
 * toggles for each section and payment option, setters for entered values and verification flags,
 * and hooks for the click listeners the presenter passes in. Screen state is held by an
 * implementation; the presenter only calls into it.
 */
package customerdetails

import com.renvalio.checkout.customerdetails.model.DisplayFulfilmentTime
import app.order3.FulfilmentType
import payments.SelectedPaymentKind

interface CustomerDetailsView {
    fun showErrorMessage(message: String)

    fun setPaymentVisibility(
        googlePayVisible: Boolean,
        paypalVisible: Boolean
    )

    fun hidePayPal()

    fun showDineInInfo()

    fun setPhone(phone: String)

    fun showOptInPrompt()

    fun setFirstName(fName: String)

    fun setLastName(lName: String)

    fun showIdVerified()

    fun showDeliveryDetails()

    fun showGooglePay(googlePayClickListener: () -> Unit)

    fun showCollectionInfo()

    fun showAddressUnavailable()

    fun showEmailOptIn()

    fun showIdUnverified()

    fun hideEmailOptIn()

    fun hideOptInPrompt()

    fun showPaymentMethod(previousSelectedPaymentOption: SelectedPaymentKind)

    fun setAddressEnabled(enabled: Boolean)

    fun showTableNumber(table: String)

    fun setPhoneVerified(verified: Boolean)

    /**
     * Receives the raw times and their formatted strings, plus the selected time, which the
     * presenter passes as empty when none is set.
     */
    fun showFulfilmentTimes(
        availableTimes: List<DisplayFulfilmentTime>,
        formattedListTimes: List<String>,
        fulfilmentTime: String
    )

    /**
     * Listener setters accept null, unlike the show methods, which take a non-null listener
     * together with the control they reveal.
     */
    fun setRetryListener(listener: (() -> Unit)?)

    fun hideGooglePay()

    fun setFulfilmentType(
        serviceType: FulfilmentType,
        hasCourierNotes: Boolean,
        hasKitchenNotes: Boolean,
        hasOrderNotes: Boolean
    )

    fun setCashCardListener(cashCardClickListener: (() -> Unit)?)

    fun hideCashCard()

    fun clearErrors()

    fun setEmailVerified(verified: Boolean)

    fun showAddressPicker(
        addressClickListener: () -> Unit,
        addressLines: List<String>,
        city: String,
        area: String,
        postalCode: String
    )

    fun showMarketingOptIn()

    fun showPayPal(payPalClickListener: () -> Unit)

    fun hideMarketingOptIn()
}
