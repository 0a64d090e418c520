package com.renvalio.authorization.ui.activity

import accountevents.AccountEvent
import accountviewmodel.AccountViewModel
import actions.SuccessAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.auth.SmartLockConnectionStatusEvent
import app.auth.di.AccountComponent
import app.auth.di.DaggerAccountComponent
import app.core.AppComponent
import app.core.managedComponent
import app.smartlock.CredentialsController
import app.smartlock.SmartLockEvent
import auth.result.AuthProvider
import auth.result.AuthResult
import auth.result.Credentials
import auth.social.login.SocialLoginResult
import auth.social.login.SocialProvider
import authorization.R
import com.renvalio.authorization.ui.fragments.adaptivelogin.AdaptiveLoginFragment
import com.renvalio.authorization.ui.fragments.deleteaccount.DeleteAccountFragment
import com.renvalio.authorization.ui.fragments.deleteaccount.success.DeleteAccountSuccessFragment
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment
import com.renvalio.authorization.ui.fragments.login.LoginFragment
import com.renvalio.authorization.ui.fragments.mfa.MfaFragment
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment
import com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment
import com.renvalio.authorization.ui.guest.fragment.GuestRegistrationFragment
import component.provideComponent
import connection.ConnectionViewModel
import deletionsuccess.DeleteAccountSuccessViewModel
import events.SmartLockEvent as CredentialsSaveEvent
import javax.inject.Inject
import signin.SignInOrigin
import smartlock.SmartLockViewModel
import viewmodel.ViewModelFactory
import app.auth.SmartLockEvent as LoginSmartLockEvent

/**
 * Hosts the account screens that the "account" destinations open (login, registration, password
 * reset, delete account); they reach their objects through [accountComponent] and share
 * [AccountViewModel] with this activity. A cancel closes it; a sign-in returns RESULT_OK and then
 * starts the redirect the destination carried, if any. The screens that are in the build are
 * hosted in a navigation graph: a DeleteAccountDestination starts at the delete-account screen,
 * whose confirmation closes the flow when done; a CreateAccountDestination starts at sign-up, and
 * every other account destination at login. Sign-up and login lead to each other; login's forgot
 * password leads to the forgot-password screen, whose request, once sent, leads to the email-sent
 * screen. A ResetPasswordDestination (the reset-password link) starts at the forgot-password
 * screen, with the email it carries, if any. A ChangePasswordDestination starts at the reset-password screen with the link's
 * token; a changed password leads to its confirmation, and from there to login; a refused token leads to
 * the expired-link screen, which checks it and offers a new link through forgot password. An
 * account that needs a one-time code goes from login or sign-up to the MFA screen, whose sign-in
 * returns like login's. A LoginDestination for a guest account starts at the guest form, whose
 * guest sign-in returns the same way. The graph holds the adaptive login screen too (no destination
 * starts there), which sends an email that has an account to login and any other to sign-up.
 * A social sign-in that the social buttons connected goes to the login and sign-up screens as a
 * sign-in result, and its token is signed in with like any other credentials; the sign-up screen
 * gets that sign-in's result too (the login screen reads every sign-in's).
 */
class AccountActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /** The screens' Smart Lock; what it reports goes to them through their shared view models. */
    @Inject
    lateinit var credentialsController: CredentialsController

    internal val accountComponent: AccountComponent by managedComponent {
        DaggerAccountComponent.builder().setContainer(provideComponent<AppComponent>(application)).setActivity(this).build()
    }

    /** The same component, under the name the delete-account screens read. */
    internal val component: AccountComponent
        get() = accountComponent

    /** The same component, as the sign-up screen asks for it. */
    internal fun accountComponent(): AccountComponent = accountComponent

    /** The same component, as the forgot-password screen asks for it. */
    internal fun component(): AccountComponent = accountComponent

    private val accountViewModel: AccountViewModel by viewModels { viewModelFactory }

    private val smartLockViewModel: SmartLockViewModel by viewModels { viewModelFactory }

    private val connectionViewModel: ConnectionViewModel by viewModels()

    private val deleteAccountSuccessViewModel: DeleteAccountSuccessViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        accountComponent.inject(this)
        super.onCreate(savedInstanceState)
        credentialsController.setCallbacks(SmartLockResults())
        accountViewModel.events.observe(this) { event ->
            when (event.consume()) {
                AccountEvent.Cancel -> finish()
                AccountEvent.SignedIn -> onSignedIn()
                null -> Unit
            }
        }
        accountViewModel.loginResults.observe(this) { result ->
            if (result.credentials is Credentials.SocialTokenCredentials) smartLockViewModel.socialConnectResults.value = result
            if (result is AuthResult.Success) onSignedIn()
        }
        connectionViewModel.connections.observe(this) { connected ->
            val signIn = SocialLoginResult.Success(connected.provider, connected.token)
            accountViewModel.signInResults.value = signIn
            smartLockViewModel.socialSignInResults.value = signIn
            val provider = if (connected.provider == SocialProvider.GOOGLE) AuthProvider.Google else AuthProvider.Facebook
            accountViewModel.login(Credentials.SocialTokenCredentials(provider, connected.token))
        }
        deleteAccountSuccessViewModel.actions.observe(this) { event ->
            when (event.consume()) {
                SuccessAction.Done -> finish()
                null -> Unit
            }
        }
        val resetToken = intent.getStringExtra(KEY_CHANGE_PASSWORD)
        val startDestination = when {
            resetToken != null -> R.id.resetPasswordFragment
            intent.hasExtra(KEY_RESET_PASSWORD) -> R.id.forgotPasswordFragment
            intent.getBooleanExtra(KEY_DELETE_ACCOUNT, false) -> R.id.deleteAccountFragment
            intent.getBooleanExtra(KEY_CREATE_ACCOUNT, false) -> R.id.createAccountFragment
            intent.getBooleanExtra(KEY_CREATE_GUEST_ACCOUNT, false) -> R.id.guestRegistrationFragment
            else -> R.id.loginFragment
        }
        showAccountScreens(savedInstanceState, startDestination, bundleOf(KEY_RESET_TOKEN to resetToken, KEY_PRE_FILL_EMAIL to intent.getStringExtra(KEY_RESET_PASSWORD)))
    }

    /**
     * The graph is set again after a recreation, so the host restores its back stack onto it.
     */
    private fun showAccountScreens(savedInstanceState: Bundle?, startDestination: Int, startArguments: Bundle) {
        val host = if (savedInstanceState == null) {
            NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        } else {
            supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment
        }
        val graph = host.navController.createGraph(
            id = R.id.account_nav_graph,
            startDestination = startDestination
        ) {
            fragment<LoginFragment>(R.id.loginFragment) {
                action(R.id.action_loginFragment_to_createAccountFragment) {
                    destinationId = R.id.createAccountFragment
                }
                action(R.id.action_loginFragment_to_resetPasswordFragment) {
                    destinationId = R.id.forgotPasswordFragment
                }
                action(R.id.action_loginFragment_to_mfaFragment) {
                    destinationId = R.id.mfaFragment
                }
            }
            fragment<AdaptiveLoginFragment>(R.id.adaptiveLoginFragment) {
                action(R.id.action_adaptiveLoginFragment_to_loginFragment) {
                    destinationId = R.id.loginFragment
                }
                action(R.id.action_adaptiveLoginFragment_to_createAccountFragment) {
                    destinationId = R.id.createAccountFragment
                }
            }
            fragment<MfaFragment>(R.id.mfaFragment)
            fragment<GuestRegistrationFragment>(R.id.guestRegistrationFragment)
            fragment<ForgotPasswordFragment>(R.id.forgotPasswordFragment) {
                action(R.id.action_forgotPasswordFragment_to_resetPasswordEmailSentFragment) {
                    destinationId = R.id.resetPasswordEmailSentFragment
                }
            }
            fragment<ResetPasswordEmailSentFragment>(R.id.resetPasswordEmailSentFragment)
            fragment<CreateAccountFragment>(R.id.createAccountFragment) {
                action(R.id.action_createAccountFragment_to_loginFragment) {
                    destinationId = R.id.loginFragment
                }
                action(R.id.action_createAccountFragment_to_mfaFragment) {
                    destinationId = R.id.mfaFragment
                }
            }
            fragment<DeleteAccountFragment>(R.id.deleteAccountFragment) {
                action(R.id.action_deleteAccountFragment_to_deleteAccountConfirmationFragment) {
                    destinationId = R.id.deleteAccountConfirmationFragment
                }
            }
            fragment<DeleteAccountSuccessFragment>(R.id.deleteAccountConfirmationFragment)
            fragment<ResetPasswordFragment>(R.id.resetPasswordFragment) {
                action(R.id.action_resetPasswordFragment_to_resetPasswordSuccessFragment) {
                    destinationId = R.id.resetPasswordSuccessFragment
                    navOptions { popUpTo(R.id.resetPasswordFragment) { inclusive = true } }
                }
                action(R.id.action_resetPasswordFragment_to_resetPasswordExpiredFragment) {
                    destinationId = R.id.resetPasswordExpiredFragment
                    navOptions { popUpTo(R.id.resetPasswordFragment) { inclusive = true } }
                }
            }
            fragment<ResetPasswordExpiredFragment>(R.id.resetPasswordExpiredFragment) {
                action(R.id.action_resetPasswordExpiredFragment_to_resetPasswordFragment) {
                    destinationId = R.id.resetPasswordFragment
                    navOptions { popUpTo(R.id.resetPasswordExpiredFragment) { inclusive = true } }
                }
                action(R.id.action_resetPasswordExpiredFragment_to_forgotPasswordFragment) {
                    destinationId = R.id.forgotPasswordFragment
                }
            }
            fragment<ResetPasswordSuccessFragment>(R.id.resetPasswordSuccessFragment) {
                action(R.id.action_resetPasswordSuccessFragment_to_loginFragment) {
                    destinationId = R.id.loginFragment
                    navOptions { popUpTo(R.id.resetPasswordSuccessFragment) { inclusive = true } }
                }
            }
        }
        host.navController.setGraph(graph, startArguments)
    }

    /** Smart Lock's own screens answer here; the controller turns them into its reports. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        credentialsController.onActivityResult(requestCode, resultCode, data, SignInOrigin.default)
    }

    /**
     * Posts what Smart Lock reports: every event to the sign-up screen, and to the login screen
     * the saved credentials it picked, a cancel or failure and its connection; a declined offer to
     * save ends the reset-password screen's wait.
     */
    private inner class SmartLockResults : CredentialsController.CredentialsCallbacks {
        override fun onEvent(event: SmartLockEvent) {
            smartLockViewModel.smartLockEvents.value = event
            when (event) {
                SmartLockEvent.Cancelled -> accountViewModel.uiState.value = LoginSmartLockEvent.Cancelled
                SmartLockEvent.Failed -> accountViewModel.uiState.value = LoginSmartLockEvent.Failed
                SmartLockEvent.SaveDeclined -> smartLockViewModel.events.value = CredentialsSaveEvent.Dismissed
                is SmartLockEvent.ConnectionChanged -> if (event.connected) {
                    accountViewModel.connectionStatus.value = SmartLockConnectionStatusEvent.Connected
                }
                else -> Unit
            }
        }

        override fun onCredentialSelected(id: String, password: String, fromAutofill: Boolean) {
            accountViewModel.uiState.value = LoginSmartLockEvent.CredentialsRetrieved(id, password)
        }

        override fun onNoCredentials() = Unit

        override fun onAutofillStatusChanged(enabled: Boolean) = Unit

        override fun onSmartLockStateChanged(enabled: Boolean, available: Boolean) = Unit
    }

    /** A social sign-up's success comes twice: as the sign-in result and as the sign-up screen's SignedIn. */
    private fun onSignedIn() {
        if (isFinishing) return
        setResult(Activity.RESULT_OK)
        intent.getParcelableExtra<Intent>(KEY_REDIRECT_INTENT)?.let(::startActivity)
        finish()
    }

    private companion object {
        /** The extra LoginDestination nests its redirect under. */
        const val KEY_REDIRECT_INTENT = "key.redirect.intent"

        /** The flag CreateAccountDestination sets. */
        const val KEY_CREATE_ACCOUNT = "key.create.account"

        /** The flag LoginDestination sets for a guest checkout. */
        const val KEY_CREATE_GUEST_ACCOUNT = "key.create.guest_account"

        /** The reset token ChangePasswordDestination carries. */
        const val KEY_CHANGE_PASSWORD = "key.change.password"

        /** The email (or null) that ResetPasswordDestination carries. */
        const val KEY_RESET_PASSWORD = "key.reset.password"

        /** The argument the forgot-password screen fills its email from. */
        const val KEY_PRE_FILL_EMAIL = "INTENT_EXTRA_PRE_FILL_EMAIL"

        /** The argument the reset-password screen reads its token from. */
        const val KEY_RESET_TOKEN = "INTENT_EXTRA_PASSWORD_RESET_TOKEN"

        /** The flag DeleteAccountDestination sets. */
        const val KEY_DELETE_ACCOUNT = "key.create.delete"
    }
}
