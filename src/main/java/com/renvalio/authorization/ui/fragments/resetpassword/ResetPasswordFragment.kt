/*
 * Runs the password-reset screen: on attach it injects dependencies, reads the reset token and
 * email from the fragment arguments, and then builds a view binder whose callback sends the typed
 * password to the view model. The view model replies through LiveData. A change-password result
 * either shows an error (toast, dialog, loading reset) or starts saving credentials. When saving
 * applies, navigation waits for a Saved or Dismissed event from the activity-scoped smart lock
 * view model. The order matters: injection comes first in onAttach, and the view binder must exist
 * before state is saved or restored.
 */
package com.renvalio.authorization.ui.fragments.resetpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bundlevalidation.ResetBundleValidator
import auth.social.ChangePasswordResult
import com.privomex.ui.view.JetDialog
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import common.ResetPasswordState
import events.SmartLockAction
import events.SmartLockEvent
import javax.inject.Inject
import app.livedata.SingleLiveEvent
import app.crashreport.DebugLog
import validation.PasswordValidation
import preferences.AppPreferences
import app.resetpassword.ResetPasswordViewModel
import resources.R
import result.Result2 as Outcome
import smartlock.SmartLockViewModel
import signin.SignInOrigin
import app.smartlock.CredentialsController
import tags.TagProvider
import app.util.ToastFactory
import app.flow.AuthState
import viewmodel.ViewModelFactory

internal class ResetPasswordFragment : BaseFragment() {

    /**
     * Set only when the bundle validator returns Success; submitPassword and navigateToExpired
     * read it.
     */
    private lateinit var requiredResetToken: String

    private lateinit var viewBinder: ResetPasswordViewBinder
    /**
     * Scoped to this fragment and built lazily with the injected factory, so it can only be
     * touched after onAttach has run injection.
     */
    val viewModel: ResetPasswordViewModel by viewModels { viewModelFactory }
    /**
     * Kept so showToast can cancel the previous toast before making a new one, which stops toasts
     * from stacking.
     */
    private var currentToast: Toast? = null

    /**
     * Scoped to the activity, so smart lock events sent by the credentials flow arrive in this
     * fragment too.
     */
    private val smartLockViewModel: SmartLockViewModel by activityViewModels { viewModelFactory }
    /**
     * Falls back to an empty string when the argument is absent, which makes
     * saveCredentialsOrFinish use the stored preference email instead.
     */
    private lateinit var emailAddress: String

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    internal lateinit var passwordValidation: PasswordValidation
    @Inject
    internal lateinit var smartLock: CredentialsController
    @Inject
    internal lateinit var prefs: AppPreferences
    @Inject
    internal lateinit var resetBundleValidator: ResetBundleValidator
    @Inject
    internal lateinit var toaster: ToastFactory

    companion object {
        const val INTENT_EXTRA_PASSWORD_RESET_TOKEN = "INTENT_EXTRA_PASSWORD_RESET_TOKEN"
        const val INTENT_EXTRA_EMAIL = "INTENT_EXTRA_EMAIL"
        private const val STATE_VIEW_BINDER = "STATE_VIEW_BINDER"
        /**
         * Lets showBreachedCredentialsDialog find a dialog that is already shown, so it never
         * stacks a second copy.
         */
        private const val TAG_BREACHED_CREDENTIALS_DIALOG = "TAG_BREACHED_CREDENTIALS_DIALOG"
    }

    /**
     * Casts the host to AccountActivity, so the fragment can only be attached to that activity.
     */
    override fun attachAccountComponent(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection has to happen before the validator and other injected members are used below.
        attachAccountComponent(context)
        // On Failure a toast is shown and DefaultError is sent to the smart lock view model; the
        // token is left unset.
        when (val result = resetBundleValidator.validate(arguments)) {
            is Outcome.Failure -> showDefaultError()
            is Outcome.Success -> requiredResetToken = result.value
        }

        emailAddress = arguments?.getString(INTENT_EXTRA_EMAIL) ?: ""
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.global_fragment_account_reset_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is an inner class, so user actions in the binder come back to this
        // fragment's methods.
        viewBinder = ResetPasswordViewBinder(view, ViewBinderCallback(), passwordValidation)

        // Observers are tied to the view lifecycle, so they are dropped when the view is destroyed
        // and added again with a new view.
        smartLockViewModel.events.observe(viewLifecycleOwner, Observer(::handleSmartLockEvent))
        // Navigation and result events come wrapped in SingleLiveEvent, so re-observing after a
        // view rebuild does not replay an event that was already handled.
        viewModel.navigationEvents.observe(viewLifecycleOwner, Observer(::navigationEventObserver))
        viewModel.uiState.observe(viewLifecycleOwner, Observer(::updateUiState))
        viewModel.changePasswordResult.observe(viewLifecycleOwner, Observer(::onChangePasswordResult))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view binder only exists once the view has been created
        if (::viewBinder.isInitialized) {
            outState.putParcelable(STATE_VIEW_BINDER, viewBinder.getState())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Runs after onViewCreated, so viewBinder already exists; on a first creation the bundle
        // is null and nothing is restored.
        savedInstanceState
            ?.getParcelable<ResetPasswordViewBinder.ViewBinderState>(STATE_VIEW_BINDER)
            ?.let { viewBinder.restoreState(it) }
    }

    override fun onPause() {
        super.onPause()
        // Each pause reports the Closed state, including pauses that only come from navigating to
        // the next screen.
        viewModel.trackEvent(AuthState.Closed)
    }

    private fun submitPassword(password: String) = viewModel.changePassword(password, requiredResetToken)

    private fun navigationEventObserver(event: SingleLiveEvent<ResetPasswordNavigationEvent>) {
        // consume yields null when the event was already handled, and then nothing happens.
        val navigationEvent = event.consume()
        if (navigationEvent != null) {
            when (navigationEvent) {
                is ResetPasswordNavigationEvent.PasswordChanged -> onPasswordChanged()
                ResetPasswordNavigationEvent.Expired -> navigateToExpired()
            }
        }
    }

    private fun handleSmartLockEvent(event: SmartLockEvent) {
        // Saved is matched by type and Dismissed by equality; either one ends the flow on the
        // success screen.
        if (event is SmartLockEvent.Saved || event == SmartLockEvent.Dismissed) {
            navigateToSuccess()
        } else {
            DebugLog.logInfo(TagProvider.tag(), "Only interested in 2 events in this fragment.")
        }
    }

    /**
     * Takes the same credential-saving path as a successful change-password result.
     */
    private fun onPasswordChanged() = saveCredentialsOrFinish()

    private fun navigateToExpired() {
        // Passes the reset token on to the expired screen's arguments.
        val bundle = Bundle().apply { putString(INTENT_EXTRA_PASSWORD_RESET_TOKEN, requiredResetToken) }
        findNavController().navigate(R.id.action_resetPasswordFragment_to_resetPasswordExpiredFragment, bundle)
    }

    private fun onChangePasswordResult(event: SingleLiveEvent<ChangePasswordResult>) {
        DebugLog.logInfo(TagProvider.tag(), "onChangePasswordResult")

        event.consume()?.let {
            when (it) {
                is ChangePasswordResult.Success -> {
                    DebugLog.logInfo(TagProvider.tag(), "onChangePasswordResult: Success")
                    viewModel.trackEvent(AuthState.PasswordChanged(it.conversationId))
                    // Navigation happens here only when no credential save is requested; otherwise
                    // it waits for a smart lock event.
                    saveCredentialsOrFinish()
                }
                is ChangePasswordResult.InvalidToken -> {
                    viewModel.trackEvent(AuthState.InvalidTokenError(it.conversationId))
                    DebugLog.logInfo(TagProvider.tag(), "onChangePasswordResult: InvalidToken")
                    hideLoading()
                    showChangePasswordFailure()
                }
                is ChangePasswordResult.BreachedCredentials -> {
                    viewModel.trackEvent(AuthState.BreachedCredentialsError(it.conversationId))
                    DebugLog.logInfo(TagProvider.tag(), "onChangePasswordResult: BreachedCredentials")
                    hideLoading()
                    showBreachedCredentialsDialog()
                }
                else -> {
                    viewModel.trackEvent(AuthState.GenericError(it.conversationId))
                    DebugLog.logInfo(TagProvider.tag(), "onChangePasswordResult: GENERIC ERROR")
                    hideLoading()
                    showConnectionError()
                }
            }
        }
    }

    private fun showBreachedCredentialsDialog() {
        // Both a BreachedPassword UI state and a BreachedCredentials result lead here, so the tag
        // lookup keeps one dialog at most.
        when (parentFragmentManager.findFragmentByTag(TAG_BREACHED_CREDENTIALS_DIALOG)) {
            null -> {
                val arguments = JetDialog.buildArguments(
                    title = getString(R.string.auth_breached_password_title),
                    body = getString(R.string.auth_breached_password_description),
                    primaryCtaText = getString(R.string.auth_button_change_password),
                    cancelable = false
                )
                JetDialog
                    .newInstance(arguments)
                    .show(parentFragmentManager, TAG_BREACHED_CREDENTIALS_DIALOG)
            }
            else -> {
                DebugLog.logInfo(TagProvider.tag(), "Breached credentials dialog is already showing.")
            }
        }
        // Runs in both branches, so the loading state is reset even when the dialog was already
        // showing.
        hideLoading()
    }

    private fun saveCredentialsOrFinish() {
        val username = when {
            emailAddress.isNotBlank() -> emailAddress
            else -> prefs.lastEmailAddress
        }
        when {
            // A credential save is attempted only with a connected controller and a non-blank
            // username; otherwise the user goes straight to success.
            smartLock.isConnected() && username != null && username.isNotBlank() -> {
                if (viewBinder.getPassword().isNotBlank()) {
                    // Clears the stored last email before asking the controller to save the new
                    // credentials.
                    prefs.setLastEmail("")
                    // Does not navigate; the later Saved or Dismissed smart lock event triggers
                    // navigateToSuccess.
                    smartLock.requestSignIn(username, viewBinder.getPassword(), SignInOrigin.default)
                } else {
                    navigateToSuccess()
                }
            }
            else -> {
                navigateToSuccess()
            }
        }
    }

    private fun navigateToSuccess() =
        findNavController().navigate(R.id.action_resetPasswordFragment_to_resetPasswordSuccessFragment)

    private fun updateUiState(state: ResetPasswordState) {
        when (state) {
            ResetPasswordState.Form -> viewBinder.showForm()
            ResetPasswordState.Error -> viewBinder.showError()
            ResetPasswordState.Success -> viewBinder.showSuccess()
            // This state shows the dialog instead of changing the binder's view.
            ResetPasswordState.BreachedPassword -> showBreachedCredentialsDialog()
        }
    }

    private fun showDefaultError() {
        showToast(R.string.auth_toast_default_error)
        // Informs the activity-scoped smart lock view model so other observers can react to the
        // bad bundle.
        smartLockViewModel.sendEvent(SmartLockAction.DefaultError)
    }

    private fun showChangePasswordFailure() {
        showToast(R.string.auth_toast_change_password_failure)
        hideLoading()
    }

    private fun showConnectionError() {
        showToast(R.string.auth_info_connection_error)
        // Moves the view model to its unknown-error state after the toast is shown.
        cancelRequest()
    }

    private fun cancelRequest() = viewModel.showUnknownError()

    private fun hideLoading() = viewModel.resetScreenState()

    private fun showToast(@StringRes messageId: Int) {
        currentToast?.cancel()
        // requireContext throws if the fragment is not attached.
        currentToast = toaster.makeLongTextToast(requireContext(), getString(messageId))
    }

    inner class ViewBinderCallback : ResetPasswordViewBinder.Callback {
        override fun onPasswordSubmitted(password: String) = submitPassword(password)
        override fun onNavigateBack() = requireActivity().onBackPressed()
        /**
         * Forwards every input change; sendScreenViewOnce in the view model decides whether a
         * screen view is actually sent.
         */
        override fun onInputChanged() = viewModel.sendScreenViewOnce()
        override fun onEvent(event: AuthState) = viewModel.trackEvent(event)
    }
}
