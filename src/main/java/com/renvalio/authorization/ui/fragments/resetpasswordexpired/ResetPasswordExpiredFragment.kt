/*
 * Hosts the screen shown for an expired or invalid password-reset link. It reads the reset token
 * from its arguments on attach, asks the view model to initialize with it, and renders each UI
 * state through ViewBinder. Navigation events and ViewBinder button callbacks lead either to the
 * reset-password screen, carrying the token and email, or to the forgot-password screen.
 * Dependencies must be injected before the view model is first read.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.flow.AuthState
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.common.ResetPasswordExpiredState
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import app.livedata.SingleLiveEvent
import javax.inject.Inject
import passwordreset.ResetPasswordExpiredViewModel
import resources.R
import viewmodel.ViewModelFactory

class ResetPasswordExpiredFragment : BaseFragment() {

    companion object

    /**
     * Injected in injectDependencies.
     */
    @Inject
    public lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created lazily on first access through the injected factory, so the injection in onAttach
     * must happen before any use of this property.
     */
    val viewModel: ResetPasswordExpiredViewModel by viewModels {
        viewModelFactory
    }

    private lateinit var viewBinder: ViewBinder

    /**
     * Read from the fragment arguments in onAttach. It stays null when the argument is absent and
     * is then passed on as null.
     */
    private var resetToken: String? = null

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.global_fragment_account_reset_password_expired,
            container, false
        )
    }

    override fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent().inject(this)
    }

    override fun onAttach(context: Context) {
        injectDependencies(context)
        resetToken = arguments?.getString(
            "INTENT_EXTRA_PASSWORD_RESET_TOKEN"
        )
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinder = ViewBinder(view, ViewCallback())

        // Initializes only on the first creation. After recreation, the view model obtained
        // through viewModels keeps its earlier state, so it is not initialized again.
        if (savedInstanceState == null) {
            viewModel.initialize(resetToken)
        }

        viewModel.uiState.observe(
            viewLifecycleOwner,
            ::updateUiState
        )

        viewModel.navigationEvent.observe(
            viewLifecycleOwner,
            ::navigationEventObserver
        )
    }

    private fun updateUiState(uiState: ResetPasswordExpiredState) {
        viewBinder.render(uiState)
    }

    private fun navigationEventObserver(event: SingleLiveEvent<ResetPasswordExpiredEvent>) {
        // Acts only when consume() returns a non-null event.
        event.consume()?.let {
            when (it) {
                is ResetPasswordExpiredEvent.NavigateToResetPassword -> navigateToResetPassword(email = it.email)
            }
        }
    }

    private fun navigateToResetPassword(email: String?) {
        Bundle().apply {
            // Uses the same key this fragment reads the token from in onAttach.
            putString("INTENT_EXTRA_PASSWORD_RESET_TOKEN", resetToken)
            putString("INTENT_EXTRA_EMAIL", email)
        }.run {
            findNavController().navigate(
                R.id.action_resetPasswordExpiredFragment_to_resetPasswordFragment,
                this
            )
        }
    }

    inner class ViewCallback : ViewBinder.ViewBinderCallback {
        override fun onBackClicked() {
            requireActivity().onBackPressed()
        }

        override fun onRetryClicked() {
            viewModel.initialize(resetToken)
        }

        override fun onForgotPasswordClicked() {
            viewModel.setAuthState(AuthState.Started)
            findNavController().navigate(R.id.action_resetPasswordExpiredFragment_to_forgotPasswordFragment)
        }
    }
}
