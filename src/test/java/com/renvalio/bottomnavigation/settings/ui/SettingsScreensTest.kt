package com.renvalio.bottomnavigation.settings.ui

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.test.core.app.ApplicationProvider
import app.coroutines.CoroutineContexts
import auth.result.AuthResult
import auth.result.Credentials
import auth.service.AuthenticationServiceClient
import com.google.gson.JsonParser
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.consumer.api.service.NotificationPreferencesService
import com.renvalio.notificationprefs.ui.NotificationPreferencesActivity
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

/** The settings tab and the notification preferences, opened by their routes on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class SettingsScreensTest {

    private val backend = BackendStub.start(9999)
    private val component = (RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication).get()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun settingsTabListsItsEntriesAndOpensTheLanguagePicker() {
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java, route("app-settings")).setup().get()

        val rows = awaitOnMainLooper("the settings tab showed no entries") {
            settings.findViewById<LinearLayout>(R.id.main_settings_items)?.children?.map { it as TextView }?.toList()?.takeIf { it.isNotEmpty() }
        }
        assertTrue(rows.any { it.text == "Version 1.0.0" })
        rows.first { it.text == "Language" }.performClick()

        val next = shadowOf(ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()).nextStartedActivity
        assertEquals("language", next.data?.host)
    }

    @Test
    fun notificationSwitchIsSavedForTheSignedInUser() = runBlocking {
        val signIn = AuthenticationServiceClient(
            component.dispatchers.create(AuthenticationService::class.java), "consumer_android", "", CoroutineContexts.DEFAULT,
        )
        component.reviewManager.addAccount(
            signIn.authenticate(Credentials.TokenCredentials("Aroha", "Ngata", null, "aroha@example.co.nz", "kiaora123")) as AuthResult.Success,
        )
        val preferences = Robolectric.buildActivity(NotificationPreferencesActivity::class.java, route("notification-preferences")).setup().get()

        val newsByEmail = awaitOnMainLooper("the preferences were not shown") {
            (preferences.supportFragmentManager.findFragmentById(R.id.notification_preferences_container) as? PreferenceFragmentCompat)
                ?.findPreference<SwitchPreference>(preferences.getString(R.string.notification_preferences_key_get_news_and_offers_by_email))
        }
        val before = newsByEmail.isChecked
        newsByEmail.performClick()

        val saved = awaitOnMainLooper("the change was not saved") {
            newsEmail(component.dispatchers.create(NotificationPreferencesService::class.java)).takeIf { it != before }
        }
        assertEquals(!before, saved)
    }

    private fun newsEmail(service: NotificationPreferencesService): Boolean? = runBlocking {
        JsonParser.parseString(service.getNotificationPreferences().string()).asJsonObject.getAsJsonArray("Preferences")
            .map { it.asJsonObject }.firstOrNull { it.get("Key").asString == "news" }?.get("Email")?.asBoolean
    }

    private fun route(host: String) = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://$host"))
}
