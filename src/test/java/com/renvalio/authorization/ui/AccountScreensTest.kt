/*
 * Drives the account activity through Robolectric against a backend stub on port 9999, checking
 * login, MFA, sign-up, guest checkout, password reset, account deletion and adaptive login. Each
 * test opens the activity from the account route, with extras choosing the screen. It fills fields
 * that it waits for on the main looper and clicks the screen's buttons. It then waits until the
 * activity finishes, a toast or field error appears, or the next screen's view shows. Sign-in is
 * read from the app component's auth state and, in some tests, from the AccountManager. Two
 * helpers call the backend over HTTP to get the reset token and the MFA code, which the screens
 * never show.
 */
package com.renvalio.authorization.ui

import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import account.destination.ChangePasswordDestination
import analytics.AnalyticsEventTracker
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import com.renvalio.stub.backend.BackendStub
import com.privomex.ui.view.JetEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Login and sign-up, opened by the account route in the app started on the LOCAL server (a device without Play services: the account is kept in the AccountManager). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class AccountScreensTest {

    /**
     * Set up in a field initializer, so each test gets its own server, because JUnit builds a new
     * instance per test. stopBackend frees the port so the next test can bind it again; the HTTP
     * helpers below address the same port.
     */
    private val backend = BackendStub.start(9999)
    /**
     * Taken from the application's component, so the assertions read the same auth state that the
     * screens update.
     */
    private val authState = (RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication).get().authStateProvider()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun loginSignsInWithThePasswordTheServerKnows() {
        val account = open(route())

        logIn(account, "aroha@example.co.nz", "kiaora123")

        // takeIf turns a false isFinishing into null, so the wait goes on until the activity
        // closes after a successful login.
        awaitOnMainLooper("the login screen did not finish") { account.isFinishing.takeIf { it } }
        assertTrue(authState.isLoggedIn())
        // Comparing whole lists also checks that exactly one account of the app's type exists,
        // named by the email.
        assertEquals(listOf("aroha@example.co.nz"), AccountManager.get(account).getAccountsByType("com.renvalio.app").map { it.name })
    }

    @Test
    fun aWrongPasswordIsRefusedWithAMessage() {
        val account = open(route())

        logIn(account, "aroha@example.co.nz", "not-the-password")

        // The toast comes after the server's answer, so the test waits for it instead of reading
        // it at once.
        val message = awaitOnMainLooper("no message on a wrong password") { ShadowToast.getTextOfLatestToast() }
        assertEquals("The email or password is wrong", message)
        // The screen stays open after a refusal so the user can try again, and no session is
        // created.
        assertFalse(account.isFinishing)
        assertFalse(authState.isLoggedIn())
    }

    @Test
    fun anAccountWithMfaSignsInWithTheCodeTheServerSent() {
        val account = open(route())
        logIn(account, "priya@example.co.nz", "chai2024")
        // The as? cast yields null until the code screen is inflated, so this wait also shows that
        // the login moved to MFA instead of finishing.
        val code = awaitOnMainLooper("no code screen") { account.findViewById<View>(R.id.codeInput) as? JetEditText }
        // The instructions name the email that the code was sent to.
        assertTrue(account.findViewById<TextView>(R.id.instructionsText).text.contains("priya@example.co.nz"))

        // A wrong code comes first, so the later sign-in cannot be explained by any code being
        // accepted; it must leave a field error and no session.
        code.setText("NOPE12")
        account.findViewById<View>(R.id.submitButton).performClick()
        assertEquals(account.getString(R.string.auth_mfa_verification_form_field_error), awaitOnMainLooper("no error for a wrong code") { code.error?.toString() })
        assertFalse(authState.isLoggedIn())

        // sentCode repeats the password grant for the same account and types the code from the
        // server's answer.
        code.setText(sentCode("priya@example.co.nz", "chai2024"))
        account.findViewById<View>(R.id.submitButton).performClick()
        awaitOnMainLooper("the code did not sign in") { account.isFinishing.takeIf { it } }
        assertTrue(authState.isLoggedIn())
    }

    @Test
    fun leavingTheCodeStepIsTrackedAsADismissal() {
        ((RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication).get().eventLogger as AnalyticsEventTracker).setLogcatEnabled(true)
        val account = open(route())
        logIn(account, "priya@example.co.nz", "chai2024")
        val code = awaitOnMainLooper("no code screen") { account.findViewById<View>(R.id.codeInput) }
        // Walks up from the code field through its parents and keeps the first one whose subtree
        // holds a toolbar, so the toolbar of the code step is the one found.
        val toolbar = generateSequence(code) { it.parent as? View }.firstNotNullOf { it.findViewById<Toolbar>(R.id.toolbar) }
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()

        awaitOnMainLooper("no dismissal event") {
            // The event must start with navigation_select and name the multiFactorAuthentication
            // screen.
            ShadowLog.getLogsForTag("AnalyticsModule").firstOrNull { it.msg.startsWith("navigation_select") && "multiFactorAuthentication" in it.msg }
        }
    }

    @Test
    fun signUpSignsTheNewAccountIn() {
        // The key.create.account extra opens the activity on sign-up instead of login.
        val account = open(route().putExtra("key.create.account", true))

        account.field(R.id.edittext_first_name).setText("Mere")
        account.field(R.id.edittext_last_name).setText("Tane")
        account.field(R.id.edittext_email).setText("mere@example.co.nz")
        account.field(R.id.edittext_password).setText("kiaora-mere-1")
        account.findViewById<View>(R.id.button_create_account_submit).performClick()

        awaitOnMainLooper("sign-up did not return signed in") { account.isFinishing.takeIf { it } }
        assertTrue(authState.isLoggedIn())
        // Sign-up also stores the new account in the AccountManager under the app's account type.
        assertEquals(listOf("mere@example.co.nz"), AccountManager.get(account).getAccountsByType("com.renvalio.app").map { it.name })
    }

    @Test
    fun signUpWithAnEmailThatHasAnAccountIsRefusedWithAMessage() {
        val account = open(route().putExtra("key.create.account", true))

        account.field(R.id.edittext_first_name).setText("Aroha")
        account.field(R.id.edittext_last_name).setText("Ngata")
        account.field(R.id.edittext_email).setText("aroha@example.co.nz")
        account.field(R.id.edittext_password).setText("kiaora-other-1")
        account.findViewById<View>(R.id.button_create_account_submit).performClick()

        // The email belongs to the account the login tests use, so the backend already knows it
        // and refuses the sign-up.
        assertEquals("An account with this email already exists", awaitOnMainLooper("no message") { ShadowToast.getTextOfLatestToast() })
        assertFalse(authState.isLoggedIn())
    }

    @Test
    fun guestCheckoutMakesAGuestAccountThatIsSignedIn() {
        // The key.create.guest_account extra opens the guest form, which asks for names and an
        // email but no password.
        val guest = open(route().putExtra("key.create.guest_account", true))

        guest.field(R.id.edittext_first_name).setText("Hemi")
        guest.field(R.id.edittext_last_name).setText("Walker")
        guest.field(R.id.edittext_email).setText("hemi@example")
        guest.findViewById<View>(R.id.button_guest_continue).performClick()
        // The error is read right after the click with no wait, so the form must check the email
        // and set the error during the click itself.
        assertEquals(guest.getString(R.string.auth_label_form_error_invalid_email), guest.field(R.id.edittext_email).error?.toString())

        guest.field(R.id.edittext_email).setText("hemi@example.co.nz")
        guest.findViewById<View>(R.id.button_guest_continue).performClick()
        awaitOnMainLooper("the guest was not signed in") { guest.isFinishing.takeIf { it } }
        assertTrue(authState.isLoggedIn())
    }

    @Test
    fun forgotPasswordSendsTheLinkToAKnownEmailOnly() {
        val account = open(route())
        account.findViewById<View>(R.id.button_open_forgot_password).performClick()
        val email = awaitOnMainLooper("no forgot-password screen") { account.findViewById<View>(R.id.edittext_email) as? JetEditText }

        email.setText("nobody@example.co.nz")
        account.findViewById<View>(R.id.button_reset_password).performClick()
        // An unknown email gets the no-account error on the field and the screen stays, so the
        // second attempt below reuses the same field.
        assertEquals(account.getString(R.string.auth_no_account_error), awaitOnMainLooper("no error for an unknown email") { email.error?.toString() })

        email.setText("aroha@example.co.nz")
        account.findViewById<View>(R.id.button_reset_password).performClick()
        val sent = awaitOnMainLooper("the link was not sent") { account.findViewById<TextView>(R.id.text_email_sent) }
        // The confirmation screen quotes the address that the link went to.
        assertTrue(sent.text.contains("aroha@example.co.nz"))
    }

    @Test
    fun resetPasswordLinkOpensForgotPassword() {
        // A browsable VIEW intent for the web reset path, sent to the deep-link dispatcher.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.mealhub-nz.example/account/reset-password")).addCategory(Intent.CATEGORY_BROWSABLE)
        Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup()

        // The dispatcher starts another activity instead of showing the screen itself. Its intent
        // is handed to AccountActivity, so the test checks that the intent's contents lead to
        // forgot-password.
        val opened = awaitOnMainLooper("the link opened nothing") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val account = open(opened)
        awaitOnMainLooper("no forgot-password screen") { account.findViewById<View>(R.id.button_reset_password) }
    }

    @Test
    fun resetLinkSetsANewPasswordThatSignsIn() {
        val intent = route()
        // The reset token comes from the backend, so the change-password screen opened by this
        // destination holds a token the server accepts.
        ChangePasswordDestination(resetToken("aroha@example.co.nz")).addToIntent(RuntimeEnvironment.getApplication(), intent)
        val reset = open(intent)

        awaitOnMainLooper("no new password field") { reset.findViewById<View>(R.id.edittext_password) as? JetEditText }.setText("kiaora-new-pass1")
        reset.findViewById<JetEditText>(R.id.edittext_confirm_password).setText("kiaora-new-pass1")
        reset.findViewById<View>(R.id.button_change_password).performClick()
        // After a successful change the screen offers a button back to login, which the test
        // follows in the same activity.
        awaitOnMainLooper("the password was not changed") { reset.findViewById<View>(R.id.button_reset_password_login) }.performClick()
        awaitOnMainLooper("no login screen") { reset.findViewById<View>(R.id.button_login) }

        // Logging in with the new password proves that the server stored it.
        logIn(reset, "aroha@example.co.nz", "kiaora-new-pass1")
        awaitOnMainLooper("the new password did not sign in") { authState.isLoggedIn().takeIf { it } }
    }

    @Test
    fun deletedAccountCanNoLongerSignIn() {
        // A session is needed first, because deletion acts on the account that is signed in.
        logIn(open(route()), "aroha@example.co.nz", "kiaora123")
        awaitOnMainLooper("not signed in") { authState.isLoggedIn().takeIf { it } }
        // The key.create.delete extra opens the deletion screen for the current account.
        val delete = open(route().putExtra("key.create.delete", true))

        awaitOnMainLooper("no delete button") { delete.findViewById<View>(R.id.deleteButton) }.performClick()
        awaitOnMainLooper("no confirmation") { delete.findViewById<TextView>(R.id.bodyText) }

        // A fresh activity with the old credentials must get the same refusal as a wrong password.
        logIn(open(route()), "aroha@example.co.nz", "kiaora123")
        assertEquals("The email or password is wrong", awaitOnMainLooper("a deleted account signed in") { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun adaptiveLoginSendsAnEmailWithAnAccountToLoginAndANewOneToSignUp() {
        val account = open(route())
        // The NavHostFragment placed in android.R.id.content supplies the controller used to jump
        // to the adaptive login destination.
        val navigation = (account.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController

        submitAdaptiveLogin(account, navigation, "aroha@example.co.nz")
        // An email with an account goes to login with the address carried into its email field.
        // let yields null until the login button exists.
        assertEquals("aroha@example.co.nz", awaitOnMainLooper("an email with an account did not go to login") { account.findViewById<View>(R.id.button_login)?.let { account.field(R.id.edittext_email).text.toString() } })

        submitAdaptiveLogin(account, navigation, "mere@example.co.nz")
        // An email the backend doesn't know goes to sign-up, found by its first-name field, again
        // with the address filled in.
        assertEquals("mere@example.co.nz", awaitOnMainLooper("a new email did not go to sign-up") { account.findViewById<View>(R.id.edittext_first_name)?.let { account.field(R.id.edittext_email).text.toString() } })
    }

    /**
     * Navigates to the adaptive form on every call, so the second submission starts from that form
     * and not from the screen the first one reached.
     */
    private fun submitAdaptiveLogin(account: AppCompatActivity, navigation: NavController, email: String) {
        navigation.navigate(R.id.adaptiveLoginFragment)
        account.field(R.id.edittextEmail).setText(email)
        account.findViewById<View>(R.id.submitButton).performClick()
    }

    /** Asks the server for a reset, as the forgot-password screen does, and reads the link's token from its answer. */
    private fun resetToken(email: String): String {
        // Posts the email as JSON to the password-resets endpoint on the backend's port.
        val connection = java.net.URL("http://127.0.0.1:9999/consumers/nz/password-resets").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{\"emailAddress\":\"$email\"}".toByteArray()) }
        // Takes the first token string from the response body; if there is none, the !! throws and
        // the test fails.
        return Regex("\"token\":\"([^\"]+)\"").find(connection.inputStream.bufferedReader().readText())!!.groupValues[1]
    }

    /** Signs in on the token endpoint as the login screen does; an MFA account's answer carries the code it sent. */
    private fun sentCode(email: String, password: String): String {
        val connection = java.net.URL("http://127.0.0.1:9999/connect/token").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("grant_type=password&username=$email&password=$password".toByteArray()) }
        // The password grant for an MFA account is answered with 403, so the code is read from
        // errorStream; inputStream would throw on that status.
        assertEquals(403, connection.responseCode)
        return Regex("\"otp\":\"([^\"]+)\"").find(connection.errorStream.bufferedReader().readText())!!.groupValues[1]
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned activity is
     * already showing its first screen.
     */
    private fun open(intent: Intent): AppCompatActivity =
        Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()

    private fun logIn(account: AppCompatActivity, email: String, password: String) {
        account.field(R.id.edittext_email).setText(email)
        account.field(R.id.edittext_password).setText(password)
        account.findViewById<View>(R.id.button_login).performClick()
    }

    /**
     * Waits for the view, so fields on screens still being shown are found; the failure message
     * holds the numeric id.
     */
    private fun AppCompatActivity.field(id: Int): EditText = awaitOnMainLooper("no field $id") { findViewById(id) }

    /**
     * Every test starts from this route; extras added to it choose the screen.
     */
    private fun route() = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account"))
}
