/*
 * Hosts SocialButtonsFragment in a test fragment that implements SocialFragmentHost and records
 * every host event. The fragment is added over an account activity that is already set up, with a
 * backend stub on port 9999. One test checks that the buttons follow the providers the backend
 * offers and that a Facebook click ends in an error snackbar. Two others post a connected Facebook
 * result to AuthViewModel and follow it through AccountViewModel into a sign-in attempt, from the
 * login screen and then from the sign-up screen. The view models are taken from the activity's
 * store with its own factory, so they are the activity-scoped instances.
 */
package com.renvalio.authorization.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import accountviewmodel.AccountViewModel
import app.livedata.SingleLiveEvent
import auth.AuthViewModel
import auth.result.AuthProvider
import auth.result.Credentials
import auth.social.login.SocialLoginResult as ProviderResult
import auth.social.login.SocialProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.social.SocialButtonsFragment
import com.renvalio.stub.backend.BackendStub
import host.SocialFragmentHost
import hostevent.HostEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import sociallogin.SocialLoginResult

/** The social buttons in the account activity show the providers the server offers; the stand-in sign-in answers unavailable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class SocialButtonsTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun showsTheServersProvidersAndReportsAnUnavailableSignIn() {
        val account = Robolectric.buildActivity(AccountActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account"))).setup().get()
        val host = Host()
        // commitNow adds the host at once, so its container view exists before the child fragment
        // is placed in it.
        account.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Added through the host's child fragment manager, which makes the host the parent
        // fragment of the buttons.
        host.childFragmentManager.beginTransaction().add(Host.CONTAINER, SocialButtonsFragment()).commitNow()

        // The button only becomes visible once the providers have loaded, so the wait is on
        // visibility and not just on the view existing.
        val facebook = awaitOnMainLooper("no Facebook button") { host.requireView().findViewById<View>(R.id.buttonFacebook).takeIf { it.isVisible } }
        // The Google button stays hidden because the backend's list does not include it.
        assertFalse(host.requireView().findViewById<View>(R.id.buttonGoogle).isVisible)
        // HideLoading as the last event shows that the fragment has finished loading the
        // providers.
        assertEquals(HostEvent.HideLoading, host.events.last())

        facebook.performClick()
        val message = awaitOnMainLooper("no sign-in error") {
            // Searched across the whole window, because the snackbar is not inside the host's
            // view; the ?. chain gives null until it appears.
            account.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        }
        assertEquals(account.getString(R.string.auth_social_facebook_error_login), message)
    }

    @Test
    fun aConnectedProviderBecomesTheLoginScreensSignIn() {
        val account = Robolectric.buildActivity(AccountActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account"))).setup().get()
        val host = Host()
        account.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.childFragmentManager.beginTransaction().add(Host.CONTAINER, SocialButtonsFragment()).commitNow()
        val models = ViewModelProvider(account, account.viewModelFactory)

        // As AuthViewModel posts a provider's successful sign-in.
        models[AuthViewModel::class.java].socialLoginResult.value = SingleLiveEvent(SocialLoginResult.Connected(SocialProvider.FACEBOOK, "fb-token"))

        val accountViewModel = models[AccountViewModel::class.java]
        // Read without a wait, so passing the connected result to signInResults must happen as
        // soon as the value is set. The provider and token are kept as they are.
        assertEquals(ProviderResult.Success(SocialProvider.FACEBOOK, "fb-token"), accountViewModel.signInResults.value)
        // The login attempt is made asynchronously, so the test waits for it. It must carry the
        // token as Facebook social-token credentials.
        val signIn = awaitOnMainLooper("no sign-in") { accountViewModel.loginResults.value }
        assertEquals(Credentials.SocialTokenCredentials(AuthProvider.Facebook, "fb-token"), signIn.credentials)
    }

    @Test
    fun aSocialSignInOnTheSignUpScreenEndsInItsResult() {
        val account = Robolectric.buildActivity(AccountActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).putExtra("key.create.account", true)).setup().get()
        // Waits for the sign-up screen first, so the social result arrives while that screen is
        // showing.
        awaitOnMainLooper("no sign-up screen") { account.findViewById<View>(R.id.button_create_account_submit) }
        val host = Host()
        account.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.childFragmentManager.beginTransaction().add(Host.CONTAINER, SocialButtonsFragment()).commitNow()

        ViewModelProvider(account, account.viewModelFactory)[AuthViewModel::class.java].socialLoginResult.value =
            SingleLiveEvent(SocialLoginResult.Connected(SocialProvider.FACEBOOK, "fb-token"))

        // The stand-in's token endpoint has no social grant: the sign-up screen shows the failed sign-in.
        assertEquals(account.getString(R.string.auth_toast_default_error), awaitOnMainLooper("the sign-up screen got no result") { ShadowToast.getTextOfLatestToast() })
        // After the failed social sign-in the activity stays open.
        assertFalse(account.isFinishing)
    }

    /**
     * Stands in as the parent that SocialButtonsFragment reports to, and keeps the events in order
     * so tests can check the latest one.
     */
    class Host : Fragment(), SocialFragmentHost {
        val events = mutableListOf<HostEvent>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER }

        override fun handleHostEvent(event: HostEvent) {
            events += event
        }

        companion object {
            /**
             * Made once in the companion, so onCreateView and the tests' transactions use the same
             * id.
             */
            val CONTAINER = View.generateViewId()
        }
    }
}
