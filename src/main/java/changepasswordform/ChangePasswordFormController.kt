/*
 * Wires a view-based form to ChangePasswordViewModel. Tapping the button checks the three fields
 * locally and only then asks the view model to change the password. The view model's results then
 * drive the progress view, the button, the field errors, the snackbar and the error dialog.
 * Construction sets the click listener, adds an observer on viewLifecycleOwner and tracks the
 * screen as viewed, so each new instance does all three again.
 */
package changepasswordform

import accountresources.R
import accounttracking.ChangePasswordEvent
import accounttracking.ChangePasswordTracker
import android.content.res.Resources
import android.view.View
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import changepasswordmodel.ChangePasswordViewModel
import com.google.android.material.snackbar.Snackbar
import com.privomex.ui.view.JetEditText
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.ErrorDialogs
import com.renvalio.account.UiState
import pieview.SnackbarStyling
import validation.PasswordValidator

/**
 * Binds the change password form to its view model: the current password, a new one that the
 * validator accepts and the same new one again; a refused current password shows on its field.
 */
class ChangePasswordFormController(
    private val rootView: View,
    private val resources: Resources,
    private val country: String,
    private val fragment: BaseAccountFragment,
    private val validator: PasswordValidator,
    viewLifecycleOwner: LifecycleOwner,
    private val viewModel: ChangePasswordViewModel,
    private val tracker: ChangePasswordTracker,
) {

    /**
     * The views are looked up once, at construction, so rootView must already contain these ids.
     */
    private val currentPasswordInput: JetEditText = rootView.findViewById(R.id.edittext_current_password)
    private val newPasswordInput: JetEditText = rootView.findViewById(R.id.edittext_password)
    private val confirmPasswordInput: JetEditText = rootView.findViewById(R.id.edittext_confirm_password)
    private val changeButton: Button = rootView.findViewById(R.id.button_change_password)
    private val progressContainer: View = rootView.findViewById(R.id.container_progress_read)

    init {
        changeButton.setOnClickListener { submit() }
        // A LiveData observer also gets the latest value when it attaches, so that value passes
        // through contentIfNotHandled too; only a non-null result is shown.
        viewModel.result.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled()?.let { showResult(it) }
        }
        tracker.track(ChangePasswordEvent.Viewed(country))
    }

    private fun submit() {
        val currentPassword = currentPasswordInput.text.toString()
        val newPassword = newPasswordInput.text.toString()
        val confirmPassword = confirmPasswordInput.text.toString()

        // All three checks run before they are combined, with no short-circuit, so every field
        // shows or clears its own error on each tap.
        val currentValid = check(currentPasswordInput, currentPassword.isNotEmpty(), R.string.auth_label_form_error_password_mandatory)
        // The new password is judged by the validator alone, while the current one only has to be
        // non-empty.
        val newValid = check(newPasswordInput, validator.isValid(newPassword), R.string.account_reset_password_error)
        // Exact string equality: "abc" and "abc " differ, so the confirm field shows its error.
        val confirmValid = check(confirmPasswordInput, confirmPassword == newPassword, R.string.account_reset_password_confirm_error)
        if (currentValid && newValid && confirmValid) {
            viewModel.changePassword(currentPassword, newPassword)
        }
    }

    private fun check(input: JetEditText, valid: Boolean, errorId: Int): Boolean {
        // A null error clears the field's earlier message.
        input.setError(if (valid) null else resources.getString(errorId))
        return valid
    }

    private fun showResult(state: UiState<Unit>) {
        // Progress shows and the button is disabled only while loading, which blocks a second
        // submit until the result arrives.
        progressContainer.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
        changeButton.isEnabled = state !is UiState.Loading
        when (state) {
            is UiState.Success -> {
                tracker.track(ChangePasswordEvent.Changed(country))
                // The fields are cleared only on success; after a failure the user's input stays.
                currentPasswordInput.setText("")
                newPasswordInput.setText("")
                confirmPasswordInput.setText("")
                SnackbarStyling.showNeutral(Snackbar.make(rootView, R.string.change_password_success, Snackbar.LENGTH_LONG))
            }
            is UiState.DisabledState -> {
                tracker.track(ChangePasswordEvent.Failed(country))
                // The view model turns an HTTP 400 into WrongCurrentPassword, and that case shows
                // on the current field instead of a dialog.
                if (state.error is ChangePasswordViewModel.WrongCurrentPassword) {
                    currentPasswordInput.setError(resources.getString(R.string.change_password_wrong_current))
                } else {
                    // Any other failure opens an error dialog through the fragment's parent
                    // fragment manager, built with the string as given.
                    val dialogParams = ErrorDialogs.build(
                        fragment.requireContext(),
                        R.string.auth_toast_change_password_failure,
                        "ACCOUNT_ERROR_PRIMARY_BUTTON_CHANGE_PASSWORD_SCREEN"
                    )
                    ErrorDialogs.show(fragment.parentFragmentManager, dialogParams)
                }
            }
            is UiState.Loading -> Unit
        }
    }
}
