/*
 * Runs a login screen by connecting a screen-scoped LoginViewModel and an activity-scoped
 * AccountViewModel to a LoginViewBinder. User actions reach LoginViewModel through an inner
 * listener. Its destination events become a sign-in on AccountViewModel, navigation to the
 * challenge or MFA screen, or a cancel event. AccountViewModel outputs (login results, smart lock
 * state, challenge retries, social sign-in) are fed back into LoginViewModel. Injection must
 * finish in onAttach before either view-model delegate is first read, and the binder must be built
 * in onViewCreated before any observer or navigation helper reads it.
 */
package com.renvalio.authorization.ui.fragments.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import accountevents.AccountEvent
import accountviewmodel.AccountViewModel
import app.factories.AuthEvent
import auth.result.AuthResult
import authresult.Credentials
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.common.ChallengeRequiredExtra
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import com.renvalio.authorization.ui.fragments.mfa.MfaRequiredExtra
import app.config.DeepLinkSchemes
import app.featureflags.PointsFeature
import javax.inject.Inject
import loginmodel.InputCredentials
import loginmodel.LoginDestination
import loginview.LoginView
import app.login.LoginViewModel
import app.smartlock.GooglePlayServicesChecker
import resources.R
import auth.social.login.SocialLoginResult
import app.util.ToastFactory
import tracking.AuthTracker
import com.renvalio.authorization.ui.common.ChallengeSource
import com.renvalio.authorization.ui.common.SocialButtonsUiState
import viewmodel.ViewModelFactory as AppViewModelFactory

class LoginFragment : BaseFragment(), LoginView {

    companion object

    /**
     * Both view-model delegates read this factory lazily on first access, so it must be injected
     * before either view model is touched.
     */
    @Inject lateinit var viewModelFactory: AppViewModelFactory
    @Inject lateinit var tracker: AuthTracker
    @Inject lateinit var playServicesChecker: GooglePlayServicesChecker
    @Inject lateinit var intentFilterScheme: DeepLinkSchemes
    @Inject lateinit var toaster: ToastFactory
    @Inject lateinit var pointsFeature: PointsFeature

    /**
     * Assigned in onViewCreated. Reading it earlier, for example from a helper called before the
     * view exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinder: LoginViewBinder

    private val loginViewModel: LoginViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the host activity, so the same instance and its events are shared with other
     * fragments in that activity.
     */
    private val accountViewModel: AccountViewModel by activityViewModels { viewModelFactory }

    /**
     * The login view model is told about rememberMe before the account view model starts the
     * login. It is therefore primed before a result can come back through loginResults.
     */
    private fun submitLogin(
        email: String,
        password: String,
        socialToken: String,
        rememberMe: Boolean
    ) {
        with(loginViewModel) {
            startInteractiveLogin(rememberMe)
        }
        accountViewModel.login(Credentials.SocialTokenCredentials(email, password, socialToken))
    }

    private fun navigateToChallenge(challengeToken: String) {
        // Smart lock is disconnected before leaving the screen for the challenge flow.
        loginViewModel.disconnectSmartLock()

        // Email and password come from the binder's current fields, not from the destination
        // event. The challenge screen gets exactly what the user has entered.
        val bundle = Bundle().apply {
            putParcelable(
                "CHALLENGE_REQUIRED_EXTRA",
                ChallengeRequiredExtra(
                    email = viewBinder.getEmail(),
                    password = viewBinder.getPassword(),
                    challengeToken = challengeToken,
                    source = ChallengeSource.LOGIN
                )
            )
        }
        findNavController().navigate(R.id.action_loginFragment_to_challengeFragment, bundle)
    }

    /**
     * The destination's userId is passed on as mfaId.
     */
    private fun navigateToMfa(mfaId: String, mfaToken: String, rememberMe: Boolean) {
        val bundle = Bundle().apply {
            putParcelable(
                "MFA_REQUIRED_EXTRA",
                MfaRequiredExtra(
                    mfaId = mfaId,
                    mfaToken = mfaToken,
                    email = viewBinder.getEmail(),
                    password = viewBinder.getPassword(),
                    rememberMe = rememberMe
                )
            )
        }
        findNavController().navigate(R.id.action_loginFragment_to_mfaFragment, bundle)
    }

    private fun onCredentialsChanged(credentials: InputCredentials) {
        viewBinder.setCredentials(credentials.email, credentials.password)
    }

    private fun onDestinationChanged(destination: LoginDestination) {
        // Each destination type maps to exactly one action. A SignIn destination triggers the
        // actual account login, so LoginViewModel decides when a login happens.
        when (destination) {
            is LoginDestination.ChallengeRequired -> navigateToChallenge(destination.challengeToken)
            is LoginDestination.Cancel -> dispatchCancelEvent()
            is LoginDestination.SignIn -> with(destination) {
                submitLogin(email, password, socialToken, rememberMe)
            }
            is LoginDestination.Mfa -> with(destination) {
                navigateToMfa(userId, mfaToken, rememberMe)
            }
        }
    }

    private fun handleConnectResult(connectResult: AuthResult) {
        // The result is paired with the email and password shown at the moment it arrives, not the
        // values that were submitted.
        loginViewModel.onLoginResult(connectResult, viewBinder.getEmail(), viewBinder.getPassword())
    }

    private fun onSignInResult(result: SocialLoginResult.Success) {
        loginViewModel.showLoading()
    }

    private fun dispatchCancelEvent() {
        accountViewModel.sendEvent(AccountEvent.Cancel)
    }

    /**
     * The host must be AccountActivity; any other host makes this cast throw ClassCastException.
     */
    override fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the injected fields are ready before any
        // later lifecycle step uses them.
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.global_fragment_account_login, container, false)

    /**
     * Runs on every resume. Returning from the challenge, MFA or reset screen repeats the Play
     * Services check and reports another screen view.
     */
    override fun onResume() {
        super.onResume()
        playServicesChecker.checkPlayServices(requireActivity())
        loginViewModel.reportAuthEvent(AuthEvent.LOGIN_SCREEN_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // preFillEmail is null when there are no arguments or the key is absent. Social login
        // buttons appear only when the points feature is enabled.
        viewBinder = LoginViewBinder(
            view = view,
            listener = LoginActionListener(),
            intentFilterScheme = intentFilterScheme,
            toaster = toaster,
            preFillEmail = arguments?.getString("INTENT_EXTRA_PRE_FILL_EMAIL"),
            showSocialLogin = pointsFeature.isEnabled()
        )

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again when it is recreated.
        with(loginViewModel) {
            uiState.observe(viewLifecycleOwner, viewBinder::handleLoginUiState)
            viewEvents.observe(viewLifecycleOwner, ::onDestinationChanged)
            errorEvents.observe(viewLifecycleOwner, viewBinder::showError)
            credentialsEvents.observe(viewLifecycleOwner, ::onCredentialsChanged)
        }

        with(accountViewModel) {
            // The account view model's UI state and connection status are routed into the login
            // view model's smart lock handling.
            uiState.observe(viewLifecycleOwner, loginViewModel::handleSmartLockEvent)
            connectionStatus.observe(viewLifecycleOwner, loginViewModel::handleSmartLockConnectionResult)
            loginResults.observe(viewLifecycleOwner, ::handleConnectResult)
            // A challenge retry makes the login view model repeat its last login attempt.
            challengeRetries.observe(viewLifecycleOwner, loginViewModel::repeatLastLoginAfterChallenge)
            signInResults.observe(viewLifecycleOwner, ::onSignInResult)
        }
    }

    override fun updateSocialButtons(socialButtonsUiState: SocialButtonsUiState) {
        viewBinder.setSocialButtonsState(socialButtonsUiState)
    }

    /**
     * Declared inner so it can reach the fragment's view models, view binder and navigation
     * controller.
     */
    private inner class LoginActionListener : LoginViewBinder.Listener {

        override fun onBackClicked() {
            requireActivity().onBackPressed()
        }

        override fun onEmailEntryClicked() {
            loginViewModel.startEmailEntry()
        }

        override fun onAuthEvent(authEvent: AuthEvent) {
            loginViewModel.reportAuthEvent(authEvent)
        }

        /**
         * Credentials go to the view model instead of straight to a login. The next step arrives
         * later as a destination through viewEvents.
         */
        override fun onSubmit(username: String, password: String) {
            loginViewModel.submitCredentials(username, password)
        }

        override fun onCreateAccountClicked() {
            findNavController().navigate(R.id.action_loginFragment_to_createAccountFragment)
        }

        override fun onForgotPassword() {
            // The binder's prefill email, which may be null, is handed to the reset password
            // screen under the same key this fragment reads.
            val bundle = Bundle().apply {
                putString("INTENT_EXTRA_PRE_FILL_EMAIL", viewBinder.getPrefillEmail())
            }
            findNavController().navigate(R.id.action_loginFragment_to_resetPasswordFragment, bundle)
        }
    }
}
