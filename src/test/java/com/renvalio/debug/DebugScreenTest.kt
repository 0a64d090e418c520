package com.renvalio.debug

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.authorization.ui.activity.AccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.DebugIds

/** The debug screen of a debug build, opened by its route: the API server that the app runs on, and the guest login it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class DebugScreenTest {

    @Test
    fun apiServerEntryShowsTheChosenServer() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://debug"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = debug.supportFragmentManager.findFragmentById(DebugIds.container_content) as PreferenceFragmentCompat
        val apiServer = screen.findPreference<ListPreference>(debug.getString(DebugStrings.pref_debug_key_api_server))!!
        assertEquals("LOCAL", apiServer.value)
    }

    @Test
    fun guestLoginOpensTheGuestForm() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://debug"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = debug.supportFragmentManager.findFragmentById(DebugIds.container_content) as PreferenceFragmentCompat

        screen.findPreference<Preference>(debug.getString(DebugStrings.pref_debug_key_guest_login))!!.performClick()

        val login = shadowOf(debug).nextStartedActivity
        assertEquals(Uri.parse("dispatcher://account"), login.data)
        val account = Robolectric.buildActivity(AccountActivity::class.java, login).setup().get()
        assertNotNull(account.findViewById<View>(R.id.button_guest_continue))
    }
}
