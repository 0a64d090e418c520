/*
 * Builds the guest checkout form from views found in the layout. It checks the trimmed email and
 * names here before anything reaches the view model, and only then asks GuestRegistrationViewModel
 * to create the account. The view model's state enables the button only while idle. Its success
 * event tells the activity-wide account view model that the user is signed in, and its error event
 * shows a long toast. Back cancels the whole account flow.
 */
package com.renvalio.authorization.ui.guest.fragment

import accountevents.AccountEvent
import accountviewmodel.AccountViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import authorization.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import guest.registration.GuestAccountDetails
import guest.registration.GuestRegistrationViewModel
import guest.registration.model.GuestRegistrationState
import javax.inject.Inject
import validation.EmailValidator
import validation.NameValidator
import viewmodel.ViewModelFactory

/**
 * Checkout as a guest: an email and a name make a guest account on the server, which then signs
 * in; the host returns signed in. A field that does not pass shows its error and is reported.
 */
internal class GuestRegistrationFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: GuestRegistrationViewModel by viewModels { viewModelFactory }

    private val accountViewModel: AccountViewModel by activityViewModels { viewModelFactory }

    private val emailValidator = EmailValidator()

    private val nameValidator = NameValidator()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. The cast means this screen can only be hosted by
        // AccountActivity.
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.global_fragment_account_guest_registration, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = view.findViewById<EditText>(R.id.edittext_email)
        val firstName = view.findViewById<EditText>(R.id.edittext_first_name)
        val lastName = view.findViewById<EditText>(R.id.edittext_last_name)
        val submit = view.findViewById<Button>(R.id.button_guest_continue)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            accountViewModel.sendEvent(AccountEvent.Cancel)
        }
        // Each edit of the email is passed on without the text; the view model only learns that it
        // changed.
        email.doAfterTextChanged { viewModel.onEmailChange() }
        submit.setOnClickListener {
            val details = GuestAccountDetails(
                email = email.text.toString().trim(),
                firstName = firstName.text.toString().trim(),
                lastName = lastName.text.toString().trim()
            )
            // Fields are checked in the order email, first name, last name, and the first failure
            // stops the check, so only one error shows per tap. For example, a bad email and an
            // empty first name mark only the email. The name error appears on a later tap once the
            // email passes.
            when {
                !emailValidator.isValid(details.email) -> {
                    email.error = getString(R.string.auth_label_form_error_invalid_email)
                    viewModel.onInvalidEmail()
                }
                !nameValidator.isValid(details.firstName) -> {
                    firstName.error = getString(R.string.account_sign_up_name_required)
                    viewModel.onInvalidFirstName()
                }
                !nameValidator.isValid(details.lastName) -> {
                    lastName.error = getString(R.string.account_sign_up_name_required)
                    viewModel.onInvalidLastName()
                }
                else -> viewModel.proceedCreateGuestAccount(details)
            }
        }

        // The button is enabled only in Idle, so in any other state of the view model a tap cannot
        // submit again.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            submit.isEnabled = state == GuestRegistrationState.Idle
        }
        viewModel.successEvent.observe(viewLifecycleOwner) { event ->
            event.consume()?.let { accountViewModel.sendEvent(AccountEvent.SignedIn) }
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            event.consume()?.let {
                Toast.makeText(requireContext(), R.string.guest_account_cannot_be_created_dialog_body, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The view model is told each time the screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }
}
