/*
 * Runs the MFA code screen inside the account activity, with two view models from the injected
 * factory and a MfaViewBinder for the views. A submit goes to the screen's own view model with the
 * extra's credentials and the newest MFA token. Its one-shot events either tell the activity-wide
 * account view model the user is signed in, or make the binder show an error. A resend goes
 * through the account view model, and the login results it publishes supply the replacement token.
 */
package com.renvalio.authorization.ui.fragments.mfa

import accountevents.AccountEvent
import accountviewmodel.AccountViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import auth.result.AuthResult
import auth.result.Credentials
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import databinding.MfaLayoutBinding
import javax.inject.Inject
import mfa.MfaViewModel
import state.UiState
import uistate.MfaUiState
import viewmodel.ViewModelFactory

/**
 * The MFA step of login and sign-up: the code sent to the account's email, exchanged with the
 * step's MFA token for a session. Resending signs in again, which sends a code and gives a new
 * token; leaving the step leaves the account flow.
 */
internal class MfaFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: MfaViewModel by viewModels { viewModelFactory }

    private val accountViewModel: AccountViewModel by activityViewModels { viewModelFactory }

    /**
     * Read again on each access. requireNotNull throws if the screen was opened without the extra.
     */
    private val extra: MfaRequiredExtra
        get() = requireNotNull(requireArguments().getParcelable(KEY_MFA_REQUIRED_EXTRA))

    /**
     * Set from the latest MfaError login result. While it is null, submits use the token from the
     * extra.
     */
    private var mfaToken: String? = null

    private var viewBinder: MfaViewBinder? = null

    override fun onAttach(context: Context) {
        // Injection must run before super.onAttach, as the base class requires. The cast fails if
        // the host is not AccountActivity.
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MfaLayoutBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binder = MfaViewBinder(MfaLayoutBinding.bind(view), Callback(), extra.email)
        viewBinder = binder
        savedInstanceState?.getParcelable<MfaViewBinder.ViewBinderState>(KEY_VIEW_STATE)?.let(binder::restoreState)
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binder.render(if (state == UiState.Loading) MfaUiState.Loading else MfaUiState.Form)
        }
        // A null from consume() leaves nothing to act on and is ignored. Each other event is
        // handled once.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event.consume()) {
                MfaNavigation.LoginSuccess -> accountViewModel.sendEvent(AccountEvent.SignedIn)
                MfaNavigation.NetworkError -> binder.showNetworkError()
                MfaNavigation.OtherError -> binder.showFormError()
                null -> Unit
            }
        }
        accountViewModel.loginResults.observe(viewLifecycleOwner) { result ->
            if (result is AuthResult.MfaError) mfaToken = result.mfaToken
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewBinder?.let { outState.putParcelable(KEY_VIEW_STATE, it.viewState) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that callbacks arriving after the view is gone do nothing: onSubmit returns
        // early when it is null.
        viewBinder = null
    }

    private inner class Callback : MfaViewBinder.Callback {

        override fun onNavigateBack() {
            viewModel.trackEvent(MfaEvent.Dismissed)
            accountViewModel.sendEvent(AccountEvent.Cancel)
        }

        override fun onSubmit() {
            val binder = viewBinder ?: return
            viewModel.login(
                emailAddress = extra.email,
                password = extra.password,
                mfaToken = mfaToken ?: extra.mfaToken,
                otp = binder.codeText,
                marketingConsent = extra.isMarketingConsentChecked,
                smartLockSignIn = extra.rememberMe
            )
        }

        /**
         * Resending signs in again with the same email and password. The new MFA token then
         * arrives through loginResults and replaces the stored one.
         */
        override fun onResend() {
            accountViewModel.login(
                Credentials.TokenCredentials(
                    firstName = "",
                    lastName = "",
                    middleName = null,
                    emailAddress = extra.email,
                    password = extra.password
                )
            )
        }
    }

    private companion object {
        /** The argument login and sign-up put the MFA request under. */
        const val KEY_MFA_REQUIRED_EXTRA = "MFA_REQUIRED_EXTRA"

        const val KEY_VIEW_STATE = "KEY_VIEW_STATE"
    }
}
