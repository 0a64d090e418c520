/*
 * Runs the forgot-password screen. It inflates the layout, wraps it in a ForgotPasswordViewBinder,
 * and the binder's callback passes user actions on to ForgotPasswordViewModel. It observes the
 * view model's uiState to switch panes and forgotPasswordResult to either navigate to the
 * email-sent screen or show an error. The binder is created in onViewCreated, so code that runs
 * outside the view's lifetime, such as saving state, has to check that it exists first.
 */
package com.renvalio.authorization.ui.fragments.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.flow.FormEvent
import app.smartlock.CredentialsController
import app.util.ToastFactory
import auth.social.EmailAuthResult
import com.renvalio.authorization.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.common.ForgotPasswordState
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import app.livedata.SingleLiveEvent
import viewmodel.ViewModelFactory
import javax.inject.Inject
import preferences.AppPreferences as RenvaLioPreferences
import viewmodel.ForgotPasswordViewModel

class ForgotPasswordFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var tracker: CredentialsController

    @Inject
    lateinit var prefs: RenvaLioPreferences

    @Inject
    lateinit var configProvider: ToastFactory

    private lateinit var viewBinder: ForgotPasswordViewBinder
    /**
     * The view model is created lazily on first access using the injected factory, so it must not
     * be read before onAttach has injected viewModelFactory.
     */
    val viewModel: ForgotPasswordViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle code reads them.
        attachDependencies(context)
        super.onAttach(context)
    }

    fun attachDependencies(context: Context) {
        (context as AccountActivity).component().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.global_fragment_account_forgot_password,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // Reports FormEvent.Back to the view model on every resume, including the first one.
        viewModel.onFormEvent(FormEvent.Back)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // viewBinder is assigned only in onViewCreated, and state can be saved when no view was
        // ever created; reading an unset lateinit would throw.
        if (::viewBinder.isInitialized) {
            outState.putParcelable(
                STATE_VIEW_BINDER,
                viewBinder.saveState()
            )
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pre-fill email is null when the fragment has no arguments or the key is absent, and
        // the binder then leaves the field empty.
        viewBinder = ForgotPasswordViewBinder(
            view,
            ViewBinderCallbackImpl(),
            arguments?.getString(INTENT_EXTRA_PRE_FILL_EMAIL)
        )

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // updates never reach a binder whose views are gone.
        viewModel.uiState.observe(viewLifecycleOwner) {
            updateUiState(it)
        }

        viewModel.forgotPasswordResult.observe(this.viewLifecycleOwner) {
            onForgotPasswordResult(it)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // onViewStateRestored runs after onViewCreated, so viewBinder is already set here; on
        // first creation there is no saved bundle and nothing is restored.
        savedInstanceState?.getParcelable<ForgotPasswordViewBinder.ViewBinderState>(STATE_VIEW_BINDER)
            ?.let { restoredState ->
                viewBinder.restoreState(restoredState)
            }
    }

    private fun notifyLoadingFinished() {
        viewModel.finishLoading()
    }

    private fun showFailure(conversationId: String) {
        viewModel.onFormEvent(
          FormEvent.GenericError(
              conversationId = conversationId
          )
        )
        viewModel.onFailure()
    }

    private fun onEmailChanged(email: String) {
        // Clears errors, stores the email as the last one used, starts the reset request, then
        // posts the email. postValue delivers on the main thread later, not at once.
        clearErrors()
        prefs.setLastEmail(email)
        viewModel.requestPasswordReset(email)
        viewModel.email.postValue(email)
    }

    private fun navigateToEmailSent(conversationId: String, email: String) {
        viewModel.onFormEvent(FormEvent.ResetEmailDispatched(conversationId = conversationId))
        Bundle().apply {
            // The email from the result, not the field text, is handed to the email-sent
            // destination.
            putString(INTENT_EXTRA_EMAIL, email)
        }.also { findNavController().navigate(
          R.id.action_forgotPasswordFragment_to_resetPasswordEmailSentFragment,
          it
        ) }
    }

    private fun showNoAccountFound(conversationId: String) {
        viewModel.onFormEvent(
          FormEvent.NoAccountError(
              conversationId = conversationId
          )
        )
        viewBinder.showNoAccountError()
    }

    private fun clearErrors() {
        viewModel.clearErrors()
    }

    private fun updateUiState(state: ForgotPasswordState) {
        // The when covers all three states, so a new state must be added here.
        when (state) {
            ForgotPasswordState.Form -> viewBinder.showForm()
            ForgotPasswordState.ErrorPane -> viewBinder.showErrorPane()
            ForgotPasswordState.FullScreenError -> viewBinder.showFullScreenError()
        }
    }

    private fun onForgotPasswordResult(
            event: SingleLiveEvent<out EmailAuthResult>
    ) {
        // Returns early when consume() yields null, so nothing is shown or navigated for that
        // event.
        val result = event.consume() ?: return

        when (result) {
            is EmailAuthResult.SuccessResult -> {
                navigateToEmailSent(result.conversationId, result.email)
                // Success and not-found both end loading here. Any other result goes through
                // showFailure, which calls onFailure instead of finishLoading.
                notifyLoadingFinished()
            }
            is EmailAuthResult.EmailNotFound -> {
                showNoAccountFound(result.conversationId)
                notifyLoadingFinished()
            }
            else -> {
                showFailure(result.conversationId)
            }
        }
    }

    /**
     * Declared inner so the callback can reach viewModel and the fragment's private handlers.
     */
    inner class ViewBinderCallbackImpl : ForgotPasswordViewBinder.ViewBinderCallback {
        override fun onFormEvent(event: FormEvent) {
            viewModel.onFormEvent(event)
        }

        override fun onEmailSubmitted(email: String) {
            onEmailChanged(email)
        }

        override fun onAutoFilledFields(autoFilledFields: Set<String>) {
            viewModel.onAutoFilledFields(autoFilledFields)
        }

        override fun onNavigateBack() {
            // Back from the toolbar goes through the activity's normal back handling.
            requireActivity().onBackPressed()
        }
    }

    companion object {
        /**
         * Bundle keys: the first holds the binder's saved state, the second is read from arguments
         * to pre-fill the field, and the third passes the email on navigation.
         */
        private const val STATE_VIEW_BINDER = "STATE_VIEW_BINDER"
        private const val INTENT_EXTRA_PRE_FILL_EMAIL = "INTENT_EXTRA_PRE_FILL_EMAIL"
        private const val INTENT_EXTRA_EMAIL = "INTENT_EXTRA_EMAIL"
    }
}
