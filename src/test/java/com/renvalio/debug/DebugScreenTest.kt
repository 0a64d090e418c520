package com.renvalio.debug

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import com.renvalio.app.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.DebugIds

/** The debug screen of a debug build, opened by its route, shows the API server that the app runs on. */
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
}
