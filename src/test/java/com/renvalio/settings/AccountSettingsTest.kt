/*
 * Exercises the account settings screens against the stub backend on port 9999: account info,
 * change password and account credit. Each test signs in as Aroha and navigates to settings
 * through the app's navigator. Under Robolectric this records an intent, which openSettings checks
 * and then builds SettingsActivity from. The test picks a settings row by its text, fills in the
 * form that opens, and polls on the main looper with awaitOnMainLooper until the expected result
 * appears. Results are checked on the server side, either by reading /consumers/nz/me with the
 * stored token or by signing in again through a separate auth client.
 */
package com.renvalio.settings

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import app.coroutines.CoroutineContexts
import auth.result.AuthResult
import auth.result.Credentials
import auth.service.AuthenticationServiceClient
import com.privomex.ui.view.JetEditText
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.signInAsAroha
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.settings.ui.activity.SettingsActivity
import com.renvalio.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountSettingsTest {

    private val backend = BackendStub.start(9999)
    /**
     * The application is cast to the test application so that get() can reach the navigator,
     * dispatchers and account store the tests use.
     */
    private val app = RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication

    @After
    fun stopBackend() = backend.stop()

    /**
     * navigate does not show a screen under Robolectric. It only queues an intent, which is taken
     * from the shadow, checked to have host "settings", and used to build SettingsActivity.
     */
    private fun openSettings(): SettingsActivity {
        app.get().navigator.navigate(app, settings.SettingsDestination())
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals("settings", intent.data?.host)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    /**
     * Waits until the settings list exists and has children. Every child is cast to TextView, so
     * any other kind of child view would throw.
     */
    private fun rows(activity: AppCompatActivity): List<TextView> =
        awaitOnMainLooper("no rows") {
            activity.findViewById<LinearLayout>(R.id.settings_list)?.children?.map { it as TextView }?.toList()?.takeIf { it.isNotEmpty() }
        }

    /**
     * Builds a separate AuthenticationServiceClient over the app's dispatchers and signs in with
     * Aroha's name, email and the given password. runBlocking keeps the test thread waiting for
     * the result.
     */
    private fun signIn(password: String): AuthResult = runBlocking {
        val client = AuthenticationServiceClient(
            app.get().dispatchers.create(AuthenticationService::class.java), "consumer_android", "", CoroutineContexts.DEFAULT,
        )
        client.authenticate(Credentials.TokenCredentials("Aroha", "Ngata", null, "aroha@example.co.nz", password))
    }

    @Test
    fun accountInfoShowsTheServersDetailsAndSavesThem() {
        signInAsAroha()
        val settings = openSettings()
        rows(settings).first { it.text == "Account info" }.performClick()
        // A non-empty first name shows that the server's details have loaded. The phone field is
        // read only after that.
        val first = awaitOnMainLooper("no first name") {
            settings.findViewById<JetEditText>(R.id.edittext_first_name)?.takeIf { it.text.toString().isNotEmpty() }
        }
        val phone = settings.findViewById<JetEditText>(R.id.edittext_phone)
        assertEquals("Aroha", first.text.toString())
        assertEquals("+64215550101", phone.text.toString())
        phone.setText("0215550999")
        settings.findViewById<View>(R.id.button_save_details).performClick()
        // Polls the stub directly with the app's stored bearer token. The wait ends once the
        // returned body contains the new number, so the check does not rely on the screen.
        awaitOnMainLooper("the new phone number was not saved on the server") {
            val c = java.net.URL("http://127.0.0.1:9999/consumers/nz/me").openConnection() as java.net.HttpURLConnection
            c.setRequestProperty("Authorization", "Bearer " + app.get().accountStore.getAuthToken())
            c.inputStream.bufferedReader().readText().takeIf { it.contains("0215550999") }
        }
    }

    @Test
    fun changePasswordRefusesAWrongCurrentOneThenSignInTakesOnlyTheNewOne() {
        signInAsAroha()
        val settings = openSettings()
        rows(settings).first { it.text == "Change password" }.performClick()
        val current = awaitOnMainLooper("no form") { settings.findViewById<JetEditText>(R.id.edittext_current_password) }
        // A wrong current password must be refused before any change is made.
        current.setText("wrong-password")
        settings.findViewById<JetEditText>(R.id.edittext_password).setText("kiaora-new-pass1")
        settings.findViewById<JetEditText>(R.id.edittext_confirm_password).setText("kiaora-new-pass1")
        settings.findViewById<View>(R.id.button_change_password).performClick()
        // Waits until the current-password field carries an error message.
        awaitOnMainLooper("no wrong-password error") { current.error?.toString() }
        // This value is treated as Aroha's real current password; after the change, signing in
        // with it must fail.
        current.setText("kiaora123")
        settings.findViewById<View>(R.id.button_change_password).performClick()
        // Cleared fields are taken as the sign that the change succeeded.
        awaitOnMainLooper("fields not cleared") { current.text.toString().takeIf { it.isEmpty() } }
        assertTrue(signIn("kiaora-new-pass1") is AuthResult.Success)
        assertTrue(signIn("kiaora123") !is AuthResult.Success)
    }

    @Test
    fun accountCreditShowsTheServersBalanceAndAPaycodeAddsToIt() {
        signInAsAroha()
        val settings = openSettings()
        rows(settings).first { it.text == "Account credit" }.performClick()
        // The balance text must contain "5.00" before the paycode is applied. contains ignores any
        // currency symbol or label around the number.
        awaitOnMainLooper("no balance") { settings.findViewById<TextView>(R.id.text_balance)?.text?.toString()?.takeIf { it.contains("5.00") } }

        settings.findViewById<JetEditText>(R.id.edittext_paycode).setText("KIAORA5")
        settings.findViewById<View>(R.id.button_apply_paycode).performClick()

        // Applying KIAORA5 must raise the balance from 5.00 to 10.00.
        awaitOnMainLooper("the paycode's credit was not added") { settings.findViewById<TextView>(R.id.text_balance).text.toString().takeIf { it.contains("10.00") } }
    }
}
