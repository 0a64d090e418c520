/*
 * Turns the checkout's customer details form into view-model events and draws the view model's
 * details back into it. onAttach injects the fields and registers three result callbacks that turn
 * map, online payment and ID verification results into view-model calls. onViewCreated adds a text
 * watcher for each field, rebuilds the form validator, binds the current details and starts two
 * observers tied to the view's STARTED state. The watchers send every edit as
 * UpdateCustomerDetailField, and setText fires them too, so binding details also sends those
 * values back to the view model. Positive and negative dialog clicks both go to the error handler.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.format.PriceFormatter
import app.intents.IntentUtils
import app.navigation.Navigator
import app.order3.FulfilmentType
import checkoutui.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.view.errors.ErrorDialogLauncher
import com.renvalio.checkout.customerdetails.view.events.ContinueClicked
import com.renvalio.checkout.customerdetails.view.events.IdVerificationCompose
import com.renvalio.checkout.customerdetails.view.events.OnlinePaymentCancelled
import com.renvalio.checkout.customerdetails.view.events.OnlinePaymentFailed
import com.renvalio.checkout.customerdetails.view.events.OrderIdReceived
import com.renvalio.checkout.customerdetails.view.events.ReloadCustomerDetails
import com.renvalio.checkout.customerdetails.view.events.SelectAddress
import com.renvalio.checkout.customerdetails.view.events.UpdateCustomerDetailField
import com.renvalio.utilities.ui.viewBinding
import customerdetails.errors.CustomerDetailsErrorHandler
import customerdetails.viewmodel.CustomerDetailsViewModel
import customerdetails.viewmodel.CustomerDetailsViewModelFactory
import databinding.CustomerDetailsBinding
import forms.FormValidator
import gw.CustomerDetailsField
import gw.CustomerDetailsResult
import kotlinx.coroutines.launch
import launcher.ActivityLauncher
import login.LoginActivityResultDelegate
import ui.display.DialogEventListener

/**
 * The customer details form of the fragment-based checkout (when the one-app checkout is off),
 * which CheckoutFragmentNavigator adds to the activity's container. It shares the activity's
 * view model: the loaded details fill the form, edits go back as field updates and the button
 * places the order once the form's validators pass.
 */
class CustomerDetailsFragment : Fragment(R.layout.customer_details), DialogEventListener {

    /**
     * Set by the activity component in onAttach. The viewModel delegate reads it through
     * factoryProducer only on first access, so viewModel must not be touched before injection.
     */
    lateinit var customerDetailsViewModelFactory: CustomerDetailsViewModelFactory

    lateinit var navigator: Navigator

    /**
     * Turns CustomerDetailsResult errors and dialog button events into dialogs and view-model
     * actions.
     */
    lateinit var displayErrorHandler: CustomerDetailsErrorHandler

    /**
     * Formats the basket total shown on the continue button.
     */
    lateinit var moneyFormatter: PriceFormatter

    /**
     * Created lazily from the injected factory, with the store and creation extras coming from
     * ViewModelStoreProvider and CreationExtrasProvider for this fragment.
     */
    internal val viewModel: CustomerDetailsViewModel by createViewModelLazy(
        CustomerDetailsViewModel::class,
        ViewModelStoreProvider(this),
        CreationExtrasProvider(null, this),
        factoryProducer = { customerDetailsViewModelFactory },
    )

    internal val binding by viewBinding(CustomerDetailsBinding::bind)

    /**
     * Its callback, set in onAttach, calls onMapValidated only when the map screen returns
     * RESULT_OK.
     */
    internal lateinit var mapValidationDestinationForResult: ActivityLauncher

    internal lateinit var idVerificationDestinationForResult: ActivityLauncher

    /**
     * Its callback turns the payment screen's result into OrderIdReceived, OnlinePaymentCancelled
     * or OnlinePaymentFailed.
     */
    internal lateinit var onlinePaymentDestinationForResult: ActivityLauncher

    /**
     * Built in onViewCreated with this fragment as the dialog listener, so dialog clicks come back
     * to the onDialog callbacks below.
     */
    private lateinit var displayErrorDialogBuilder: ErrorDialogLauncher

    /**
     * One validator lives as long as the fragment. onViewCreated clears it before adding rules, so
     * a recreated view does not keep rules bound to the old views.
     */
    private val formValidator = FormValidator()

    /**
     * Injection runs before super.onAttach and before the launchers below, whose callbacks use
     * viewModel and so depend on the injected factory.
     */
    override fun onAttach(context: Context) {
        (context as CustomerDetailsActivity).component.injectCustomerDetailsFragment(this)
        super.onAttach(context)
        // Any result other than RESULT_OK is ignored and leaves the form as it was.
        mapValidationDestinationForResult = IntentUtils.register(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.onMapValidated()
            }
        }
        // An OK result must carry the order id, because the !! throws without it. A cancelled
        // result carries the reason "cancelled" or "failed", as
        // InitiateOnlinePaymentChromeTabActivity sets it. Any other reason, or none, sends
        // nothing.
        onlinePaymentDestinationForResult = IntentUtils.register(this) {
            when (it.resultCode) {
                Activity.RESULT_OK -> viewModel.onEvent(
                    OrderIdReceived(it.data?.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID")!!)
                )
                Activity.RESULT_CANCELED -> when (it.data?.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED")) {
                    "cancelled" -> viewModel.onEvent(OnlinePaymentCancelled)
                    "failed" -> viewModel.onEvent(OnlinePaymentFailed)
                }
            }
        }
        // Only RESULT_OK is passed on, and the verified flag is false when the data or the extra
        // is missing. A verification closed without OK sends no event.
        idVerificationDestinationForResult = IntentUtils.register(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.onEvent(
                    IdVerificationCompose(
                        it.data?.extras?.getBoolean("com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED", false) ?: false
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayErrorDialogBuilder = ErrorDialogLauncher(parentFragmentManager, this)

        // The watchers are added before bindDetails below, so the first setText calls also reach
        // the view model as field updates.
        with(binding.form) {
            watch(firstName, CustomerDetailsField.FIRST_NAME)
            watch(lastName, CustomerDetailsField.LAST_NAME)
            watch(phone, CustomerDetailsField.PHONE)
            watch(tableNumber, CustomerDetailsField.TABLE)
            // Order and kitchen notes share one note view; the loaded details say which it is.
            kitchenNoteInputView.getTextInputEditText().doAfterTextChanged {
                // Read on every change, so the note follows the details loaded at that moment:
                // NOTE when hasOrderNotes is set, NOTE_KITCHEN otherwise.
                val field = if (viewModel.detailsState.value.hasOrderNotes) CustomerDetailsField.NOTE else CustomerDetailsField.NOTE_KITCHEN
                viewModel.onEvent(UpdateCustomerDetailField(field, it.toString()))
            }
            watch(courierNoteInputView.getTextInputLayout(), CustomerDetailsField.NOTE_COURIER)
            // Clearing first keeps each rule bound to this view's fields only.
            formValidator.clear()
            formValidator.addField(firstName.editText as TextInputEditText).addRule(
                NonEmptyValidator(firstName, getString(R.string.customer_details_form_validation_mandatory_first_name), this@CustomerDetailsFragment)
            )
            formValidator.addField(lastName.editText as TextInputEditText).addRule(
                NonEmptyValidator(lastName, getString(R.string.customer_details_form_validation_mandatory_last_name), this@CustomerDetailsFragment)
            )
            formValidator.addField(phone.editText as TextInputEditText).addRule(PhoneNumberValidator(phone, this@CustomerDetailsFragment))
            // Both note views get a length rule, whichever of them bindDetails shows.
            for (note in listOf(kitchenNoteInputView, courierNoteInputView)) {
                formValidator.addField(note.getTextInputEditText()).addRule(NoteLengthValidator(note.getTextInputLayout(), this@CustomerDetailsFragment))
            }
            // The fulfilment type is read once, when the view is created. The address rule exists
            // only for delivery, just as the address field is shown only for DELIVERY.
            if (viewModel.fulfilmentType == FulfilmentType.DELIVERY) {
                formValidator.addField(address.editText as TextInputEditText).addRule(AddressValidator(address, this@CustomerDetailsFragment))
            }
            // The delivery address is picked in the address book, which the router opens for a result (201).
            address.editText?.setOnClickListener { viewModel.onEvent(SelectAddress()) }
            // ContinueClicked is sent only when every rule added above passes.
            continueButton.setOnClickListener { if (formValidator.validate()) viewModel.onEvent(ContinueClicked) }
        }
        // Fills the form from the state the view model already holds, before the observers start.
        bindDetails(viewModel.detailsState.value)

        // Each observer runs in its own coroutine, so one suspending does not hold up the other.
        // repeatOnLifecycle cancels both when the view drops below STARTED and starts them again
        // when it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeUiState()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeNavigationState()
            }
        }
    }

    /**
     * Runs for as long as the calling coroutine does. New details refill the whole form, a
     * selected address rewrites only the address field from the current state, and errors go to
     * the error handler together with the binding and the request's ids.
     */
    internal suspend fun resumeObserveCustomerDetailsState() {
        viewModel.customerDetailsResult.collect { event ->
            when (val state = event.consume()) {
                is CustomerDetailsResult.BindCustomerDetails -> bindDetails(state.displayCustomerDetails)
                is CustomerDetailsResult.AddressSelected -> bindAddress(viewModel.detailsState.value)
                is CustomerDetailsResult.Error -> displayErrorHandler.showCheckoutErrorsWithBinding(
                    viewModel,
                    displayErrorDialogBuilder,
                    binding,
                    state.displayCustomerDetailsErrors,
                    state.basketId,
                    state.conversationIdApi,
                    state.customerDetailsUiEvent,
                )
                is CustomerDetailsResult.Idle -> displayErrorHandler.showOnlinePaymentCancelled(displayErrorDialogBuilder)
                is CustomerDetailsResult.Cancelled -> displayErrorHandler.showOnlinePaymentFailed(displayErrorDialogBuilder)
                else -> {}
            }
        }
    }

    /**
     * Sends the field's whole text after each change. A layout without an edit text gets no
     * watcher.
     */
    private fun watch(layout: TextInputLayout, field: CustomerDetailsField) {
        layout.editText?.doAfterTextChanged {
            viewModel.onEvent(UpdateCustomerDetailField(field, it.toString()))
        }
    }

    /**
     * Visibility follows the service type: the address for DELIVERY, the table for DINE_IN, and
     * time slots for the other types when there are any.
     */
    private fun bindDetails(details: DisplayCustomerDetails) {
        with(binding.form) {
            firstName.editText?.setText(details.firstName)
            lastName.editText?.setText(details.lastName)
            phone.editText?.setText(details.phoneNumber)
            bindAddress(details)
            address.isVisible = details.serviceType == FulfilmentType.DELIVERY
            tableNumber.editText?.setText(details.table)
            tableNumber.isVisible = details.serviceType == FulfilmentType.DINE_IN
            // Delivery and collection pick one of the server's time slots; dine-in has none.
            fulfilmentTime.isVisible = details.serviceType != FulfilmentType.DINE_IN && details.fulfilmentTimes.isNotEmpty()
            // For example, slots starting at 12:00, 12:15 and 12:30 with a saved time of 12:15
            // select index 1. A saved time not in the list gives -1, which coerceAtLeast turns
            // into the first slot.
            if (details.fulfilmentTimes.isNotEmpty()) {
                fulfilmentTime.adapter = FulfilmentTimeAdapter(details.fulfilmentTimes, details.fulfilmentTimesFormatted, requireContext())
                fulfilmentTime.setSelection(details.fulfilmentTimes.indexOfFirst { it.from == details.fulfilmentTime }.coerceAtLeast(0), false)
                fulfilmentTime.onItemSelectedListener =
                    FulfilmentTimeSelectionListener(details.fulfilmentTimes, details.fulfilmentTime.orEmpty(), this@CustomerDetailsFragment)
            }
            // One view serves both order and kitchen notes, and its title and placeholder come
            // from the details.
            kitchenNoteInputView.isVisible = details.hasOrderNotes || details.hasKitchenNotes
            kitchenNoteInputView.titleText = details.notesOrderKitchenTitle
            kitchenNoteInputView.editTextPlaceholder = details.notesOrderKitchenPlaceholder
            courierNoteInputView.isVisible = details.hasCourierNotes
            courierNoteInputView.titleText = getString(R.string.checkout_details_courier_notes)
            courierNoteInputView.editTextPlaceholder = getString(R.string.customer_details_form_hint_add_note_courier_compose)
            // The label is rebuilt on every bind, so it shows the latest basket total.
            continueButton.text = getString(
                R.string.checkout_details_order_and_pay_button,
                moneyFormatter.formatMoney(details.displayBasketBreakdown.total)
            )
        }
    }

    /**
     * Joins the non-blank parts with commas. For example, lines "1 High St" and "", city "Leeds"
     * and no postcode give "1 High St, Leeds". A missing city or postcode becomes empty and is
     * dropped.
     */
    private fun bindAddress(details: DisplayCustomerDetails) {
        binding.form.address.editText?.setText(
            (details.addressLines + details.city.orEmpty() + details.postalCode.orEmpty()).filter { it.isNotBlank() }.joinToString(", ")
        )
    }

    /**
     * The address book's answer (request code 201, from the router) goes to the activity's address result;
     * a sign-in on the login or guest form (101) loads the checkout again for the signed-in user.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 201) {
            (requireActivity() as CustomerDetailsActivity).handleAddressResultCode(resultCode, data)
        } else if (requestCode == LoginActivityResultDelegate.LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.onEvent(ReloadCustomerDetails)
        }
    }

    /**
     * Positive and negative clicks pass the same arguments, so only the dialog's event name and
     * bundle steer what the handler does.
     */
    override fun onDialogPositiveClick(eventName: String?, bundle: Bundle?) {
        displayErrorHandler.handleDialogTagAction(viewModel, eventName, bundle)
    }

    override fun onDialogNegativeClick(eventName: String?, bundle: Bundle?) {
        displayErrorHandler.handleDialogTagAction(viewModel, eventName, bundle)
    }

    /**
     * Neutral, cancel, dismiss and show need no action on this screen.
     */
    override fun onDialogNeutralClick(eventName: String?, bundle: Bundle?) {}

    override fun onDialogCancel(eventName: String?, bundle: Bundle?) {}

    override fun onDialogDismiss(eventName: String?, bundle: Bundle?) {}

    override fun onDialogShow(eventName: String?, bundle: Bundle?) {}

    companion object {
        /**
         * Takes no arguments, because the form's data comes from the view model.
         */
        fun newInstance() = CustomerDetailsFragment()
    }
}
