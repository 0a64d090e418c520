/*
 * Drives an address form held in a view binding: the constructor sets each field's visibility from
 * its requirement, sets the hints, fills the fields from the action on first creation and wires
 * the delete and save buttons. Clicks leave through Listener: save validates every field with
 * check and, only if all pass, reports a DisplayAddress built from the current field texts, while
 * delete reports the edited ConsumerAddress. The host feeds request progress back through
 * handleUiState, hideLoading and showError, which touch only the progress bar, the buttons and a
 * toast.
 */
package com.renvalio.addressbook.ui.address.ui.fragment

import address.databinding.AddressBinding
import address.errors.AddressFieldsErrorMessagesProvider
import address.form.AddressAction
import address.form.AddressError
import address.form.AddressFormRequirements
import address.form.AddressHints
import address.form.AddressRequirement
import address.form.AddressScreenConfiguration
import address.form.AddressValidator
import address.form.DisplayAddress
import address.resources.R
import address.tracking.TrackingEvent
import address.viewmodel.AddressUiState
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The address form: the fields the country's layout shows, with its hints, filled from the address
 * being edited; save checks them with the validator and hands the address on, delete asks first.
 */
class AddressScreen(
    private val binding: AddressBinding,
    private val screenListener: Listener,
    private val viewsConfiguration: AddressFormRequirements,
    private val userInputValidator: AddressValidator,
    formattedHintProvider: AddressHints,
    private val addressFieldsErrorMessagesProvider: AddressFieldsErrorMessagesProvider,
    addressScreenConfiguration: AddressScreenConfiguration,
    prepopulate: Boolean,
) {

    /**
     * The host's side of the screen; onTrackingEvent is called just before the matching delete or
     * save request.
     */
    interface Listener {
        fun onBackPressed()
        fun onAddressSelected(displayAddress: DisplayAddress)
        fun onTrackingEvent(trackingEvent: TrackingEvent)
        fun onDeleteRequested(consumerAddress: ConsumerAddress)
        fun onPrepopulateRequested()
    }

    init {
        with(binding) {
            show(addressName, viewsConfiguration.addressName.requirement)
            show(addressLine1, viewsConfiguration.line1.requirement)
            show(addressLine2, viewsConfiguration.line2.requirement)
            show(addressLine3, viewsConfiguration.line3.requirement)
            show(addressLine4, viewsConfiguration.line4.requirement)
            show(addressCity, viewsConfiguration.city.requirement)
            show(addressPostcode, viewsConfiguration.postCode.requirement)
            show(addressEntrance, viewsConfiguration.entrance.requirement)
            show(addressDoor, viewsConfiguration.door.requirement)
            show(addressFloor, viewsConfiguration.floor.requirement)
            show(addressCompanyName, viewsConfiguration.companyName.requirement)

            // The name hint comes from a string resource; every other hint comes from the hint
            // provider.
            addressName.hint = root.context.getString(R.string.global_address_book_hint_address_name)
            addressLine1.hint = formattedHintProvider.addressLine1
            addressLine2.hint = formattedHintProvider.addressLine2
            addressLine3.hint = formattedHintProvider.addressLine3
            addressLine4.hint = formattedHintProvider.addressLine4
            addressCity.hint = formattedHintProvider.city
            addressPostcode.hint = formattedHintProvider.postcode
            addressEntrance.hint = formattedHintProvider.entrance
            addressDoor.hint = formattedHintProvider.door
            addressFloor.hint = formattedHintProvider.floor
            addressCompanyName.hint = formattedHintProvider.companyName

            val action = addressScreenConfiguration.action
            // The fields keep what the user typed across recreation, so they are filled only once.
            if (!prepopulate) {
                // An Edit fills all eleven fields, name included; AddAndPrepopulate passes null
                // for the name, so that field keeps whatever it holds; Dismiss fills nothing.
                when (action) {
                    is AddressAction.Edit -> with(action.consumerAddress) {
                        fill(addressName, line1, line2, line3, line4, city, zipCode, entrance, door, floor, companyName)
                    }
                    is AddressAction.AddAndPrepopulate -> with(action) {
                        fill(null, addressLine1, addressLine2, addressLine3, addressLine4, city, postCode, entrance, door, floor, companyName)
                    }
                    AddressAction.Dismiss -> Unit
                }
                // This is called even for Dismiss, where nothing was filled, but never when
                // prepopulate is true.
                screenListener.onPrepopulateRequested()
            }

            // Shown only when an existing address is being edited and the configuration does not
            // make delete GONE.
            addressDelete.visibility =
                if (action is AddressAction.Edit && viewsConfiguration.delete.requirement != AddressRequirement.GONE) View.VISIBLE else View.GONE
            addressDelete.setOnClickListener {
                screenListener.onTrackingEvent(TrackingEvent.Delete)
                // The button is visible only for an Edit, and the cast relies on that.
                screenListener.onDeleteRequested((action as AddressAction.Edit).consumerAddress)
            }
            addressSave.setOnClickListener { save() }
        }
    }

    fun handleUiState(state: AddressUiState) {
        // Any state other than LOADING hides the progress and enables both buttons; while LOADING,
        // disabled buttons ignore clicks, so a second save or delete cannot start.
        binding.addressProgress.visibility = if (state == AddressUiState.LOADING) View.VISIBLE else View.GONE
        binding.addressSave.isEnabled = state != AddressUiState.LOADING
        binding.addressDelete.isEnabled = state != AddressUiState.LOADING
    }

    /**
     * Only the progress bar is hidden; the buttons keep whatever enabled state handleUiState gave
     * them.
     */
    fun hideLoading() {
        binding.addressProgress.visibility = View.GONE
    }

    fun showError(error: AddressError) {
        Toast.makeText(binding.root.context, R.string.toast_network_error, Toast.LENGTH_LONG).show()
    }

    private fun save() = with(binding) {
        val messages = addressFieldsErrorMessagesProvider
        // Every field is checked, so each wrong one shows its message at once.
        val valid = listOf(
            check(addressName, viewsConfiguration.addressName.requirement, userInputValidator::isNotBlank, messages.addressName),
            check(addressLine1, viewsConfiguration.line1.requirement, userInputValidator::isValidAddressLine, messages.addressLine),
            check(addressLine2, viewsConfiguration.line2.requirement, userInputValidator::isValidLongLine, messages.addressLine),
            check(addressLine3, viewsConfiguration.line3.requirement, userInputValidator::isValidLongLine, messages.addressLine),
            check(addressLine4, viewsConfiguration.line4.requirement, userInputValidator::isValidLongLine, messages.addressLine),
            check(addressCity, viewsConfiguration.city.requirement, userInputValidator::isValidLongLine, messages.city),
            check(addressPostcode, viewsConfiguration.postCode.requirement, userInputValidator::isValidPostCode, messages.postcode),
            check(addressEntrance, viewsConfiguration.entrance.requirement, userInputValidator::isValidShortLine, messages.field),
            check(addressDoor, viewsConfiguration.door.requirement, userInputValidator::isValidShortLine, messages.field),
            check(addressFloor, viewsConfiguration.floor.requirement, userInputValidator::isValidShortLine, messages.field),
            check(addressCompanyName, viewsConfiguration.companyName.requirement, userInputValidator::isValidLongLine, messages.field),
        ).all { it }
        // On failure nothing reaches the listener; the only feedback is the errors set on the
        // fields.
        if (valid) {
            screenListener.onTrackingEvent(TrackingEvent.Save)
            // Hidden fields are sent too, with whatever text they hold, possibly empty.
            screenListener.onAddressSelected(
                DisplayAddress(
                    addressName = addressName.value,
                    line1 = addressLine1.value,
                    line2 = addressLine2.value,
                    line3 = addressLine3.value,
                    line4 = addressLine4.value,
                    city = addressCity.value,
                    postcode = addressPostcode.value,
                    entrance = addressEntrance.value,
                    door = addressDoor.value,
                    floor = addressFloor.value,
                    companyName = addressCompanyName.value,
                )
            )
        }
    }

    /** A hidden field passes, and so does an empty optional one; else the validator decides. */
    private fun check(field: EditText, requirement: AddressRequirement, isValid: (String?) -> Boolean, message: String): Boolean {
        val text = field.value
        // For example, an OPTIONAL field holding "  " passes without the validator being called,
        // while an empty field with any requirement other than GONE or OPTIONAL is judged by the
        // validator.
        val ok = requirement == AddressRequirement.GONE ||
            (requirement == AddressRequirement.OPTIONAL && text.isBlank()) ||
            isValid(text)
        // Clearing the error on success removes a message left by an earlier failed save.
        field.error = if (ok) null else message
        return ok
    }

    private fun show(field: EditText, requirement: AddressRequirement) {
        // Only GONE hides a field; OPTIONAL and every other requirement show it.
        field.visibility = if (requirement == AddressRequirement.GONE) View.GONE else View.VISIBLE
    }

    /**
     * The eleven fields are zipped in this fixed order, so callers must pass values in the same
     * order; zip stops at the shorter list. A null value leaves its field untouched: for
     * fill(null, "Main St", ...), addressName keeps its text and addressLine1 becomes "Main St".
     */
    private fun AddressBinding.fill(vararg values: String?) {
        listOf(addressName, addressLine1, addressLine2, addressLine3, addressLine4, addressCity, addressPostcode,
            addressEntrance, addressDoor, addressFloor, addressCompanyName).zip(values)
            .forEach { (field, value) -> if (value != null) field.setText(value) }
    }

    /**
     * A null text becomes "", so the validators and DisplayAddress never receive null.
     */
    private val EditText.value: String get() = text?.toString().orEmpty()
}
