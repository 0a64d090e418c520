package com.renvalio.authorization.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Login and sign-up, opened by the account route in the app started on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class AccountScreensTest {

    private val backend = BackendStub.start(9999)
    private val authState = (RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication).get().deepLinkRouter()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun loginSignsInWithThePasswordTheServerKnows() {
        val account = open(route())

        logIn(account, "aroha@example.co.nz", "kiaora123")

        awaitOnMainLooper("the login screen did not finish") { account.isFinishing.takeIf { it } }
        assertTrue(authState.isLoggedIn())
    }

    @Test
    fun aWrongPasswordIsRefusedWithAMessage() {
        val account = open(route())

        logIn(account, "aroha@example.co.nz", "not-the-password")

        val message = awaitOnMainLooper("no message on a wrong password") { ShadowToast.getTextOfLatestToast() }
        assertEquals("The email or password is wrong", message)
        assertFalse(account.isFinishing)
        assertFalse(authState.isLoggedIn())
    }

    @Test
    fun signUpCreatesAnAccountThatThenSignsIn() {
        val account = open(route().putExtra("key.create.account", true))

        account.field(R.id.edittext_first_name).setText("Mere")
        account.field(R.id.edittext_last_name).setText("Tane")
        account.field(R.id.edittext_email).setText("mere@example.co.nz")
        account.field(R.id.edittext_password).setText("kiaora-mere-1")
        account.findViewById<View>(R.id.button_create_account_submit).performClick()
        awaitOnMainLooper("sign-up did not lead to the login screen") { account.findViewById<View>(R.id.button_login) }

        logIn(account, "mere@example.co.nz", "kiaora-mere-1")
        awaitOnMainLooper("the new account did not sign in") { authState.isLoggedIn().takeIf { it } }
    }

    private fun open(intent: Intent): AppCompatActivity =
        Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()

    private fun logIn(account: AppCompatActivity, email: String, password: String) {
        account.field(R.id.edittext_email).setText(email)
        account.field(R.id.edittext_password).setText(password)
        account.findViewById<View>(R.id.button_login).performClick()
    }

    private fun AppCompatActivity.field(id: Int): EditText = awaitOnMainLooper("no field $id") { findViewById(id) }

    private fun route() = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account"))
}
