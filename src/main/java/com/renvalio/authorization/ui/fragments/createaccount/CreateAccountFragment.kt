/*
 * Runs the sign-up screen. It inflates the form, builds a CreateAccountViewBinder around the view,
 * and passes form actions through BinderListener into CreateAccountViewModel. The view model
 * replies over LiveData with loading state, credentials to show and destination events.
 * onDestinationChanged turns each destination into a view-model call, a navigation to challenge,
 * MFA or login, a smart lock request, a toast, or a SignedIn event for the activity. Dependencies
 * must be injected in onAttach before any view model is read, and viewBinder must exist before the
 * observers or onViewStateRestored touch it.
 */
package com.renvalio.authorization.ui.fragments.createaccount

import accountevents.AccountEvent
import accountviewmodel.AccountViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.renvalio.authorization.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.activity.SmartLockRequest
import com.renvalio.authorization.ui.common.ChallengeRequiredExtra
import com.renvalio.authorization.ui.common.ChallengeSource
import com.renvalio.authorization.ui.common.SocialButtonsUiState
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import com.renvalio.authorization.ui.fragments.createaccount.model.CreateAccountDestination
import com.renvalio.authorization.ui.fragments.createaccount.model.RegisterInputCredentials
import com.renvalio.authorization.ui.fragments.mfa.MfaRequiredExtra
import app.config.DeepLinkSchemes
import app.createaccount.viewmodel.CreateAccountViewModel
import viewmodel.ViewModelFactory
import app.factories.AuthEvent
import app.featureflags.PointsFeature
import features.RegistrationFeature
import javax.inject.Inject
import validation.PasswordValidator as PasswordValidation
import app.marketing.RegistrationMarketingConsentFeature
import registration.RegistrationSocialButtonsFeature
import smartlock.SmartLockViewModel
import socialbuttons.SocialButtonsUiStateListener
import app.util.ToastFactory
import validation.FieldsValidationsConfig

public class CreateAccountFragment : BaseFragment(), SocialButtonsUiStateListener {

    /**
     * Scoped to this fragment. The factory lambda runs on first access, which comes after onAttach
     * has injected viewModelFactory.
     */
    private val viewModel: CreateAccountViewModel by viewModels { viewModelFactory }
    /**
     * Activity-scoped, so smart lock results delivered to the activity are seen here and by other
     * fragments of the same activity.
     */
    private val smartLockViewModel: SmartLockViewModel by activityViewModels { viewModelFactory }
    /**
     * Used only to send AccountEvent.SignedIn to the activity-level flow.
     */
    private val accountViewModel: AccountViewModel by activityViewModels { viewModelFactory }

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory

    /**
     * Despite its name, it only builds the long toast for CreateAccountDestination.ShowError.
     */
    @Inject
    internal lateinit var preferences: ToastFactory

    @Inject
    internal lateinit var intentFilterScheme: DeepLinkSchemes

    @Inject
    internal lateinit var passwordValidation: PasswordValidation

    @Inject
    internal lateinit var registrationFeature: RegistrationFeature

    @Inject
    internal lateinit var fieldsValidationsConfig: FieldsValidationsConfig

    @Inject
    internal lateinit var registrationMarketingConsentFeature: RegistrationMarketingConsentFeature

    @Inject
    internal lateinit var registrationSocialButtonsFeature: RegistrationSocialButtonsFeature

    @Inject
    internal lateinit var pointsFeature: PointsFeature

    /**
     * Written to the saved-state bundle and read back from it. It stays false when there is no
     * saved state.
     */
    private var preTickGdprBox = false

    /**
     * Assigned in onViewCreated. Any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinder: CreateAccountViewBinder

    override fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent().inject(this)
    }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach so every @Inject field, and the factory used by the lazy
        // view models, is ready for any later lifecycle step.
        injectDependencies(context)

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.global_fragment_account_register, container, false)

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from the challenge, MFA or another app logs the
        // screen view again.
        viewModel.logEvent(AuthEvent.SIGN_UP_SCREEN_VIEW)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_PRETICK_GDPR_BOX, preTickGdprBox)

        // This can be called when onViewCreated has not built the binder. The check avoids the
        // lateinit exception and skips only the binder state.
        if (this::viewBinder.isInitialized) {
            outState.putParcelable(STATE_VIEW_BINDER, viewBinder.viewBinderState())
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the saved flag before the binder is built.
        restorePreTickState(savedInstanceState)

        // Pre-fill email comes from the fragment arguments. If there are no arguments or no such
        // key, null is passed.
        viewBinder = CreateAccountViewBinder(
            viewRoot = view,
            listener = BinderListener(),
            passwordValidation = passwordValidation,
            intentFilterScheme = intentFilterScheme,
            intentPrefilledEmail = arguments?.getString(INTENT_EXTRA_PRE_FILL_EMAIL),
            fieldsValidationsConfig = fieldsValidationsConfig,
            marketingConsentFeature = registrationMarketingConsentFeature,
            socialButtonsFeature = registrationSocialButtonsFeature,
            pointsEnabled = pointsFeature.isEnabled()
        )

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again with the new view. The bound references capture the viewBinder just
        // assigned above.
        viewModel.loadingState.observe(viewLifecycleOwner, viewBinder::handleUiState)
        viewModel.stateEvents.observe(viewLifecycleOwner, ::onCredentialsChanged)
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::onDestinationChanged)
        smartLockViewModel.smartLockEvents.observe(viewLifecycleOwner, viewModel::handleSmartLockEvent)
        smartLockViewModel.challengeRetries.observe(viewLifecycleOwner, viewModel::repeatLastCreateAccountAfterChallenge)
        // Only the arrival of a social sign-in result matters here: the value is ignored and
        // loading is shown.
        smartLockViewModel.socialSignInResults.observe(viewLifecycleOwner) { viewModel.showLoading() }
        smartLockViewModel.socialConnectResults.observe(viewLifecycleOwner, viewModel::onSocialButtonsConnectResult)
    }

    /**
     * Runs after onViewCreated, so viewBinder is already set. A null bundle on first creation, or
     * a missing key, restores nothing.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.getParcelable<CreateAccountViewBinder.ViewBinderState>(STATE_VIEW_BINDER)?.let {
            viewBinder.restoreState(it)
        }
    }

    override fun onSocialButtonsUiStateChanged(socialButtonsUiState: SocialButtonsUiState) {
        viewBinder.updateSocialButtons(socialButtonsUiState)
    }

    private fun onCredentialsChanged(credentials: RegisterInputCredentials) {
        viewBinder.displayCredentials(
            email = credentials.email,
            password = credentials.password,
            firstName = credentials.name,
            lastName = credentials.surname
        )
    }

    private fun onDestinationChanged(destination: CreateAccountDestination) {
        // SubmitCredentials comes back here from BinderListener.onSubmit through
        // viewModel.updateDestination, and only then starts account creation. Both sign-in cases
        // read the email and password currently in the form, not values from the destination.
        when (destination) {
            is CreateAccountDestination.SubmitCredentials -> viewModel.startAccountCreation(destination)
            is CreateAccountDestination.ChallengeRequired -> navigateToChallenge(destination.challengeMessage)
            is CreateAccountDestination.MfaRequired -> navigateToMfa(destination.identifier, destination.token)
            is CreateAccountDestination.RequestSmartLock -> requestSmartLock()
            is CreateAccountDestination.SignInWithSavedCredentials -> viewModel.signInWithSavedCredentials(
                viewBinder.email(),
                viewBinder.password()
            )
            is CreateAccountDestination.SignInWithCredentials -> viewModel.signInWithCredentials(
                viewBinder.email(),
                viewBinder.password(),
                destination.name
            )
            is CreateAccountDestination.NavigateToLogin -> navigateToLogin()
            is CreateAccountDestination.SignedIn -> accountViewModel.sendEvent(AccountEvent.SignedIn)
            is CreateAccountDestination.ShowLoading -> viewBinder.showLoading()
            is CreateAccountDestination.HideLoading -> viewBinder.hideLoading()
            is CreateAccountDestination.ClearErrors -> viewBinder.clearErrors()
            is CreateAccountDestination.ShowError -> preferences.makeLongToast(requireContext(), destination.message).show()
        }
    }

    private fun navigateToChallenge(challengeMessage: String) {
        // Smart lock is disconnected before leaving the screen for the challenge.
        viewModel.disconnectSmartLock()
        // The form's email, password and first name go with the message, tagged CREATE_ACCOUNT, so
        // the challenge screen has what it needs to continue the create-account flow.
        val args = Bundle().apply {
            putParcelable(
                CHALLENGE_REQUIRED_EXTRA,
                ChallengeRequiredExtra(
                    usernameOrEmail = viewBinder.email(),
                    password = viewBinder.password(),
                    firstName = viewBinder.name(),
                    flow = ChallengeSource.CREATE_ACCOUNT,
                    message = challengeMessage
                )
            )
        }
        findNavController().navigate(R.id.action_createAccountFragment_to_challengeFragment, args)
    }

    private fun navigateToMfa(identifier: String, token: String) {
        // Besides the identifier and token, the MFA screen gets the typed email, password and the
        // current marketing-consent checkbox value.
        val mfaRequiredExtra = Bundle().apply {
            putParcelable(
                MFA_REQUIRED_EXTRA,
                MfaRequiredExtra(
                    identifier = identifier,
                    token = token,
                    email = viewBinder.email(),
                    password = viewBinder.password(),
                    isMarketingConsentChecked = viewBinder.isMarketingConsentChecked()
                )
            )
        }
        findNavController().navigate(R.id.action_createAccountFragment_to_mfaFragment, mfaRequiredExtra)
    }

    private fun navigateToLogin() {
        findNavController().navigate(R.id.action_createAccountFragment_to_loginFragment)
    }

    private fun restorePreTickState(savedInstanceState: Bundle?) {
        // Only runs when a bundle exists. getBoolean returns false if the key is absent.
        savedInstanceState?.run {
            preTickGdprBox = getBoolean(STATE_PRETICK_GDPR_BOX)
        }
    }

    private fun requestSmartLock() {
        // The answer does not come back from this call. It arrives through
        // smartLockViewModel.smartLockEvents, which is observed in onViewCreated.
        smartLockViewModel.requestCredentials(SmartLockRequest.Credentials)
    }

    /**
     * Handles [CreateAccountViewBinder.Listener] callbacks.
     */
    private inner class BinderListener : CreateAccountViewBinder.Listener {

        /**
         * Back presses from the form are handed to the host activity.
         */
        override fun onBackRequested() = requireActivity().onBackPressed()

        /**
         * The login link goes through viewModel.beginEmailAddressEntry instead of navigating
         * directly. navigateToLogin runs only when a NavigateToLogin destination is observed.
         */
        override fun onLoginRequested() = viewModel.beginEmailAddressEntry()

        override fun onSubmit(
            email: String,
            password: String,
            name: String,
            lastName: String?,
            marketingConsent: Boolean
        ) {
            // The form submission is wrapped as a destination, with a nullable lastName becoming
            // surname, so it takes the same route through onDestinationChanged as every other
            // event.
            val createUser = CreateAccountDestination.SubmitCredentials(
                email = email,
                password = password,
                name = name,
                surname = lastName,
                marketingConsent = marketingConsent
            )
            viewModel.updateDestination(createUser)
        }

        override fun onAuthEvent(authEvent: AuthEvent) {
            // Analytics events raised inside the binder are logged through the view model.
            viewModel.logEvent(authEvent)
        }
    }

    companion object {
        /**
         * Bundle and argument keys. The two STATE_ keys must match between onSaveInstanceState and
         * the restore paths, or saved state is silently lost.
         */
        private const val STATE_PRETICK_GDPR_BOX = "STATE_PRETICK_GDPR_BOX"
        private const val STATE_VIEW_BINDER = "STATE_VIEW_BINDER"
        private const val INTENT_EXTRA_PRE_FILL_EMAIL = "INTENT_EXTRA_PRE_FILL_EMAIL"
        private const val CHALLENGE_REQUIRED_EXTRA = "CHALLENGE_REQUIRED_EXTRA"
        private const val MFA_REQUIRED_EXTRA = "MFA_REQUIRED_EXTRA"
    }
}
