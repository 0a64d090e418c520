/*
 * Built once per view: it looks up the form's views, shows the phone field only when the country
 * config asks, and observes the view model's details and save result on the view's lifecycle.
 * Details pick the visible pane and refill the fields; Save validates every field and calls
 * saveDetails, whose result re-enables the button and shows a snackbar or an error dialog.
 */
package accountinfoform

import accountapi.AccountDetails
import accountapi.AccountDetailsRequest
import accountconfig.AccountInfoFields
import accountinfomodel.AccountInfoViewModel
import accountresources.R
import accounttracking.AccountInfoEvent
import accounttracking.AccountInfoTracker
import android.content.res.Resources
import android.view.View
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.privomex.ui.view.JetEditText
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.ErrorDialogs
import com.renvalio.account.UiState
import pieview.SnackbarStyling
import validation.EmailValidator
import validation.NameValidator
import validation.PhoneNumberValidator

/**
 * Binds the account info form to its view model: fills the fields from the server's details,
 * checks them when Save is tapped and saves them. A phone number is checked only when it was
 * changed, as the one the server holds may be in its own format.
 */
class FormController(
    private val rootView: View,
    private val resources: Resources,
    private val emailValidator: EmailValidator,
    private val nameValidator: NameValidator,
    private val phoneNumberValidator: PhoneNumberValidator,
    private val fragment: BaseAccountFragment,
    viewLifecycleOwner: LifecycleOwner,
    private val viewModel: AccountInfoViewModel,
    private val tracker: AccountInfoTracker,
    fields: AccountInfoFields,
) {

    private val firstNameInput: JetEditText = rootView.findViewById(R.id.edittext_first_name)
    private val lastNameInput: JetEditText = rootView.findViewById(R.id.edittext_last_name)
    private val emailInput: JetEditText = rootView.findViewById(R.id.edittext_email)
    private val phoneInput: JetEditText = rootView.findViewById(R.id.edittext_phone)
    private val saveButton: Button = rootView.findViewById(R.id.button_save_details)
    private val formContainer: View = rootView.findViewById(R.id.container_form)
    private val progressContainer: View = rootView.findViewById(R.id.container_progress_read)
    private val errorContainer: View = rootView.findViewById(R.id.container_error)
    private val retryButton: Button = rootView.findViewById(R.id.error_pane_button_retry)

    /**
     * The phone number last loaded from the server. It moves to the server's reply after each
     * successful save, since the view model republishes details then.
     */
    private var savedPhoneNumber: String = ""

    init {
        // A hidden phone field still receives the saved number in showDetails, so save sends it
        // back unchanged and its check passes.
        phoneInput.visibility = if (fields.showPhoneNumber) View.VISIBLE else View.GONE
        saveButton.setOnClickListener { save() }
        retryButton.setOnClickListener { viewModel.loadDetails() }
        // LiveData hands the latest state to a new observer, so a recreated view refills from the
        // loaded details without a second request.
        viewModel.details.observe(viewLifecycleOwner) { state -> showDetails(state) }
        viewModel.saveResult.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled()?.let { showSaveResult(it) }
        }
        // Tracked once per controller, which means once per created view.
        tracker.track(AccountInfoEvent.Viewed)
    }

    private fun showDetails(state: UiState<AccountDetails>) {
        // Each of Loading, Success and DisabledState shows exactly one of the three panes.
        progressContainer.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
        formContainer.visibility = if (state is UiState.Success) View.VISIBLE else View.GONE
        errorContainer.visibility = if (state is UiState.DisabledState) View.VISIBLE else View.GONE
        if (state is UiState.Success) {
            val details = state.data
            firstNameInput.setText(details.firstName.orEmpty())
            lastNameInput.setText(details.lastName.orEmpty())
            emailInput.setText(details.emailAddress)
            savedPhoneNumber = details.phoneNumber.orEmpty()
            phoneInput.setText(savedPhoneNumber)
        }
    }

    private fun save() {
        // Every value is trimmed first, so "  Ann " is both checked and sent as "Ann".
        val firstName = firstNameInput.text.toString().trim()
        val lastName = lastNameInput.text.toString().trim()
        val email = emailInput.text.toString().trim()
        val phoneNumber = phoneInput.text.toString().trim()

        // Each check is stored in its own val before the && below, so all invalid fields show
        // their errors together instead of stopping at the first.
        val firstNameValid = check(firstNameInput, nameValidator.isValid(firstName), R.string.account_info_name_error)
        val lastNameValid = check(lastNameInput, nameValidator.isValid(lastName), R.string.account_info_name_error)
        val emailValid = check(emailInput, emailValidator.isValid(email), R.string.auth_label_form_error_invalid_email)
        // An unchanged number skips the validator: an account with no phone has savedPhoneNumber
        // "" and an empty field, which passes without calling isValid.
        val phoneValid = check(
            phoneInput,
            phoneNumber == savedPhoneNumber || phoneNumberValidator.isValid(phoneNumber),
            R.string.account_info_phone_error
        )
        if (firstNameValid && lastNameValid && emailValid && phoneValid) {
            // The arguments are positional and all Strings, so they must follow the request's
            // order: email, first name, last name, phone.
            viewModel.saveDetails(AccountDetailsRequest(email, firstName, lastName, phoneNumber))
        }
    }

    private fun check(input: JetEditText, valid: Boolean, errorId: Int): Boolean {
        // A null error clears one left by an earlier failed tap.
        input.setError(if (valid) null else resources.getString(errorId))
        return valid
    }

    private fun showSaveResult(state: UiState<AccountDetails>) {
        // Disabled while Loading so another tap cannot start a second save; any finished result
        // enables it again.
        saveButton.isEnabled = state !is UiState.Loading
        when (state) {
            is UiState.Success -> {
                tracker.track(AccountInfoEvent.Saved)
                SnackbarStyling.showNeutral(Snackbar.make(rootView, R.string.account_info_saved, Snackbar.LENGTH_LONG))
            }
            is UiState.DisabledState -> {
                tracker.track(AccountInfoEvent.SaveFailed)
                // Built on the fragment's context and shown on its parent fragment manager;
                // requireContext throws if the fragment is not attached.
                val dialogParams = ErrorDialogs.build(
                    fragment.requireContext(),
                    R.string.account_info_save_error,
                    "ACCOUNT_ERROR_PRIMARY_BUTTON_ACCOUNT_INFO_SCREEN"
                )
                ErrorDialogs.show(fragment.parentFragmentManager, dialogParams)
            }
            is UiState.Loading -> Unit
        }
    }
}
