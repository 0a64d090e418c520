/*
 * Opens settings screens by their dispatcher routes against a backend stub on port 9999. It checks
 * what they show, which activity they start next, and what the backend or local preferences hold
 * afterward. rows() reads the settings tab's entries as TextViews, so each test clicks an entry by
 * its label. The next intent is then taken from the shadow application, or a view is awaited
 * inside the same activity. Since Robolectric launches nothing by itself, multi-screen flows build
 * each next activity from the intent the last one started. Tests that need a session sign in first
 * through the shared helper, and the save tests confirm their changes by reading the backend back.
 */
package com.renvalio.bottomnavigation.settings.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.test.core.app.ApplicationProvider
import app.alcohol.exclusion.DisplayState
import app.config.Country
import app.alcohol.exclusion.ExclusionAction
import app.alcohol.exclusion.ExclusionsActivity
import app.exclusions2.ExclusionsViewModel
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonParser
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.signInAsAroha
import com.renvalio.appsupport.theme.ThemeSwitcherFragment
import com.renvalio.consumer.api.service.NotificationPreferencesService
import com.renvalio.dalvetro.confirm.ConfirmBraneNexActivity
import com.renvalio.dalvetro.confirm.ConfirmBraneNexFragment
import com.renvalio.dalvetro.restart.RestartActivity
import com.renvalio.dalvetro.ui.BraneNexActivity
import com.renvalio.navigation.destinations.branenex.ConfirmCountryDestination
import countrynames.CountryNameProvider
import dialogs.CountrySwitchViewModel
import com.renvalio.notificationprefs.ui.NotificationPreferencesActivity
import com.renvalio.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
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

/** The settings tab and the notification preferences, opened by their routes on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class SettingsScreensTest {

    private val backend = BackendStub.start(9999)
    /**
     * The application component supplies the auth state, the app's country, the dispatchers used
     * to build a service client, and the application.
     */
    private val component = (RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication).get()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun settingsTabListsItsEntriesAndOpensTheLanguagePicker() {
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java, route("app-settings")).setup().get()

        val rows = rows(settings)
        assertTrue(rows.any { it.text == "Version 1.0.0" })
        rows.first { it.text == "Language" }.performClick()

        // nextStartedActivity takes the oldest started intent off Robolectric's queue, so each
        // test reads the intent caused by its own click.
        val next = shadowOf(ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()).nextStartedActivity
        assertEquals("language", next.data?.host)
    }

    @Test
    fun featureConfigurationShowsTheSignedInUsersAddressBookRow() {
        val signedOut = Robolectric.buildActivity(MainSettingsActivity::class.java, route("app-settings")).setup().get()
        assertTrue(rows(signedOut).none { it.text == "Delivery addresses" })

        signInAsAroha()
        // A new activity is built after sign-in instead of reusing the first, so its rows are
        // built with the session in place.
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java, route("app-settings")).setup().get()
        rows(settings).first { it.text == "Delivery addresses" }.performClick()

        val next = shadowOf(ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()).nextStartedActivity
        assertEquals("global-addressbook", next.data?.host)
    }

    @Test
    fun accountInfoOpensInTheTabAndCourierSignupInTheBrowser() {
        signInAsAroha()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java, route("app-settings")).setup().get()

        rows(settings).first { it.text == "Account info" }.performClick()
        // The form fills only after the profile loads, so the wait is for a non-empty first name
        // and not just for the field.
        val firstName = awaitOnMainLooper("account info did not show the server's name") {
            settings.findViewById<com.privomex.ui.view.JetEditText>(R.id.edittext_first_name)?.takeIf { it.text.toString().isNotEmpty() }
        }
        assertEquals("Aroha", firstName.text.toString())

        // Back returns from account info to the list of rows before the next click.
        settings.onBackPressedDispatcher.onBackPressed()
        rows(settings).first { it.text == "Become a courier" }.performClick()
        val browser = shadowOf(ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Courier sign-up opens as a plain VIEW intent at a URL on the local backend's host and
        // port.
        assertEquals("http://localhost:9999/application", browser.dataString)
    }

    @Test
    fun changePasswordOpensInTheTabForASignedInUser() {
        signInAsAroha()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java, route("app-settings")).setup().get()

        rows(settings).first { it.text == "Change password" }.performClick()
        awaitOnMainLooper("the change password form did not open") { settings.findViewById<View>(R.id.edittext_current_password) }
    }

    @Test
    fun logoutEndsTheSessionAndTheTabOffersLogin() {
        signInAsAroha()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java, route("app-settings")).setup().get()

        rows(settings).first { it.text == "Log out" }.performClick()

        // The tab rebuilds its rows after logout, so the test waits until a Log in row appears.
        awaitOnMainLooper("the tab did not offer login") { rows(settings).firstOrNull { it.text == "Log in" } }
        assertTrue(rows(settings).none { it.text == "Log out" })
        assertFalse(component.authStateProvider().isLoggedIn())
    }

    @Test
    fun appThemeRowSwitchesToDarkAndKeepsTheChoice() {
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java, route("app-settings")).setup().get()
        rows(settings).first { it.text == "App theme" }.performClick()

        // find searches the child fragment managers depth-first, because the theme sheet may sit
        // below another fragment.
        val sheet = awaitOnMainLooper("the theme sheet did not open") { find(ThemeSwitcherFragment::class.java, settings.supportFragmentManager) }
        awaitOnMainLooper("no dark button") { sheet.view?.findViewById<MaterialButton>(R.id.jet_id_theme_dark) }.performClick()
        // Idling the main looper runs the pending work, so the mode change and the preference
        // write finish before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        try {
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            // 2 is the value of AppCompatDelegate.MODE_NIGHT_YES. A missing key gives -1 and fails
            // the check.
            assertEquals(2, PreferenceManager.getDefaultSharedPreferences(component.application).getInt("jet_internal_pref_key_night_mode", -1))
        } finally {
            // The default night mode is static, process-wide state, so it is reset in finally,
            // even when an assertion fails, and later tests don't start in dark mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun countryRowSwitchesCountryAndRestartsTheApp() {
        val application = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java, route("app-settings")).setup().get()
        rows(settings).first { it.text == "Country" }.performClick()

        // The country row's intent is built into the picker activity, whose view model is taken
        // from the picker's own factory.
        val picker = Robolectric.buildActivity(BraneNexActivity::class.java, shadowOf(application).nextStartedActivity).setup().get()
        val countries = ViewModelProvider(picker, picker.viewModelFactory)[CountrySwitchViewModel::class.java]
        // Selects the first country named AU once the state lists countries; confirm() then starts
        // the confirmation activity.
        countries.selectCountry(awaitOnMainLooper("no countries") { countries.state.value.countries.firstOrNull { it.name == "AU" } })
        countries.confirm()
        val confirm = Robolectric.buildActivity(ConfirmBraneNexActivity::class.java, awaitOnMainLooper("no confirmation") { shadowOf(application).nextStartedActivity }).setup().get()
        awaitOnMainLooper("no confirm button") {
            find(ConfirmBraneNexFragment::class.java, confirm.supportFragmentManager)?.view?.findViewById<android.widget.Button>(R.id.confirmButton)
        }.performClick()

        val restart = awaitOnMainLooper("the app did not restart") { shadowOf(application).nextStartedActivity }
        // Confirming ends by starting RestartActivity, checked by the class name of the intent's
        // component.
        assertEquals(RestartActivity::class.java.name, restart.component?.className)
    }

    @Test
    fun viewCountryPickerShowsTheAppsCountryAndOpensTheConfirmScreenForAnother() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Made by class name through the fragment factory and added to a plain FragmentActivity.
        val picker = host.supportFragmentManager.fragmentFactory.instantiate(host.classLoader, "com.renvalio.dalvetro.ui.BraneNexFragment")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, picker).commitNow()
        val list = awaitOnMainLooper("no countries") { host.findViewById<RadioGroup>(R.id.countryList)?.takeIf { it.childCount > 0 } }
        val buttons = list.children.map { it as RadioButton }.toList()

        // Exactly one radio button must be checked, and its label must be the name
        // CountryNameProvider gives for the component's country.
        assertEquals(listOf(host.getString(CountryNameProvider().getName(component.country))), buttons.filter { it.isChecked }.map { it.text.toString() })
        buttons.first { it.text == "Australia" }.performClick()

        val confirm = awaitOnMainLooper("no confirmation") { shadowOf(host.application).nextStartedActivity }
        assertEquals("confirm-country", confirm.data?.authority)
        // Picking another country starts the confirm-country route. Its EXTRA_ARGS carry Generic
        // args for AU.
        assertEquals(ConfirmCountryDestination.Args.Generic(Country.AU), confirm.getSerializableExtra("EXTRA_ARGS"))
    }

    @Test
    fun exclusionIsSavedOnTheServer() {
        signInAsAroha()
        val screen = Robolectric.buildActivity(ExclusionsActivity::class.java, route("exclusions")).setup().get()
        val exclusions = ViewModelProvider(screen, screen.viewModelFactory)[ExclusionsViewModel::class.java]
        // The items exist only in the Success state, so the test waits for it before picking one.
        val loaded = awaitOnMainLooper("the exclusions did not load") { exclusions.state.value as? DisplayState.Success }

        // The item at index 1 is selected, confirmed and saved as three separate UI events, in
        // that order.
        exclusions.onUiEvent(ExclusionAction.ItemSelected(loaded.items.list[1]))
        exclusions.onUiEvent(ExclusionAction.Confirmed)
        exclusions.onUiEvent(ExclusionAction.Saved)

        // isSelectedByBackend turning true shows that the save reached the server.
        awaitOnMainLooper("the exclusion was not saved") { (exclusions.state.value as? DisplayState.Success)?.takeIf { it.items.list[1].isSelectedByBackend } }
        val again = Robolectric.buildActivity(ExclusionsActivity::class.java, route("exclusions")).setup().get()
        val reloaded = ViewModelProvider(again, again.viewModelFactory)[ExclusionsViewModel::class.java]
        // A second activity gets a view model of its own that reloads from the backend, so the
        // item coming back selected shows the save was kept.
        awaitOnMainLooper("the saved exclusion did not come back") { (reloaded.state.value as? DisplayState.Success)?.takeIf { it.items.list[1].isSelected } }
    }

    @Test
    fun notificationSwitchIsSavedForTheSignedInUser() = runBlocking {
        signInAsAroha()
        val preferences = Robolectric.buildActivity(NotificationPreferencesActivity::class.java, route("notification-preferences")).setup().get()

        val newsByEmail = awaitOnMainLooper("the preferences were not shown") {
            (preferences.supportFragmentManager.findFragmentById(R.id.notification_preferences_container) as? PreferenceFragmentCompat)
                ?.findPreference<SwitchPreference>(preferences.getString(R.string.notification_preferences_key_get_news_and_offers_by_email))
        }
        // The starting value is recorded, so the test works whatever the server began with.
        val before = newsByEmail.isChecked
        newsByEmail.performClick()

        val saved = awaitOnMainLooper("the change was not saved") {
            // Each pass builds a service client through the component's dispatchers and reads the
            // server's copy. takeIf keeps waiting until that copy differs from the starting value.
            newsEmail(component.dispatchers.create(NotificationPreferencesService::class.java)).takeIf { it != before }
        }
        assertEquals(!before, saved)
    }

    @Test
    fun aSwitchTheServerCannotSaveIsTurnedBackWithAConnectionError() {
        signInAsAroha()
        val preferences = Robolectric.buildActivity(NotificationPreferencesActivity::class.java, route("notification-preferences")).setup().get()
        val newsByEmail = awaitOnMainLooper("the preferences were not shown") {
            (preferences.supportFragmentManager.findFragmentById(R.id.notification_preferences_container) as? PreferenceFragmentCompat)
                ?.findPreference<SwitchPreference>(preferences.getString(R.string.notification_preferences_key_get_news_and_offers_by_email))
        }
        val before = newsByEmail.isChecked

        // With the backend stopped, the save that the click triggers cannot reach the server.
        backend.stop()
        newsByEmail.performClick()

        awaitOnMainLooper("no connection error") { preferences.supportFragmentManager.findFragmentByTag("DIALOG_TAG_UPDATE_ERROR") }
        // After the failure the switch must be back at its starting value, so it does not show a
        // setting the server never got.
        assertEquals(before, newsByEmail.isChecked)
    }

    /**
     * Waits until the list has children. Each child is cast to TextView, so any row that is not a
     * TextView throws.
     */
    private fun rows(settings: MainSettingsActivity): List<TextView> = awaitOnMainLooper("the settings tab showed no entries") {
        settings.findViewById<LinearLayout>(R.id.main_settings_items)?.children?.map { it as TextView }?.toList()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Depth-first over each manager's fragments and then their children; returns the first
     * instance of the type, or null.
     */
    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager): T? {
        manager.fragments.forEach { fragment ->
            if (type.isInstance(fragment)) return type.cast(fragment)
            find(type, fragment.childFragmentManager)?.let { return it }
        }
        return null
    }

    private fun newsEmail(service: NotificationPreferencesService): Boolean? = runBlocking {
        // Parses the raw body and takes the first Preferences entry whose Key is news, returning
        // its Email flag. The result is null when there is no such entry or flag.
        JsonParser.parseString(service.getNotificationPreferences().string()).asJsonObject.getAsJsonArray("Preferences")
            .map { it.asJsonObject }.firstOrNull { it.get("Key").asString == "news" }?.get("Email")?.asBoolean
    }

    /**
     * Every route is a VIEW intent on the dispatcher scheme, with the screen's name as the host.
     */
    private fun route(host: String) = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://$host"))
}
