/*
 * Each application subclass chooses a country code and the LOCAL server before the app's start
 * runs, and so selects which service information the stub server returns. Each test launches a
 * bare Activity, because the status check applies to every activity. It then polls for the screen
 * the check starts and identifies it by the host of its intent's link. Where that screen shows a
 * dialog, the test builds the screen from the intent and answers the dialog by setting the
 * fragment result for its button. It then checks the store link that follows or that the screen
 * finishes.
 */
package com.renvalio.appsupport

import android.app.Activity
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.debug.DebugPreferences
import com.renvalio.app.JEApplication
import com.renvalio.app.awaitOnMainLooper
import com.privomex.ui.view.JetDialog
import com.renvalio.appsupport.version.ui.PromptOtherTenantDownloadActivity
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferences

/** The app status check that the start registers for every activity, in the UK app on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStatusTest.UkApplication::class)
class AppStatusTest {

    /** The server's UK service information asks for version 2 at least; this build is version 1. */
    class UkApplication : JEApplication(getDebugFlag = { true }) {
        override fun onCreate() {
            // Both preferences are written before super.onCreate so the start reads the UK market
            // on the LOCAL server.
            DebugPreferences.init(this).edit().putApiServer("LOCAL").apply()
            AppPreferences.init(this).edit().putSelectedCountryCode("UK").save()
            super.onCreate()
        }
    }

    /** The server's Austrian service information asks for Android 99 at least. */
    class AtApplication : JEApplication(getDebugFlag = { true }) {
        override fun onCreate() {
            // Same order as the UK application, with the Austrian country code, which the stub
            // answers with a minimum Android version.
            DebugPreferences.init(this).edit().putApiServer("LOCAL").apply()
            AppPreferences.init(this).edit().putSelectedCountryCode("AT").save()
            super.onCreate()
        }
    }

    /** The Italian market has its own app, which the other-tenant flag prompts to download. */
    class ItApplication : JEApplication(getDebugFlag = { true }) {
        override fun onCreate() {
            // The Italian country code leads the stub's service information to the other-tenant
            // flag.
            DebugPreferences.init(this).edit().putApiServer("LOCAL").apply()
            AppPreferences.init(this).edit().putSelectedCountryCode("IT").save()
            super.onCreate()
        }
    }

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aVersionBelowTheServersMinimumIsSentToTheForcedUpgrade() {
        val application = ApplicationProvider.getApplicationContext<UkApplication>()
        // A plain Activity is enough: the check is registered for every activity, not only the
        // app's screens.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The check answers asynchronously, so the started intent is polled until it appears.
        val upgrade = awaitOnMainLooper("the forced upgrade did not open") { shadowOf(application).nextStartedActivity }
        assertEquals("force-upgrade", upgrade.data?.host)
        // The screen that triggered the check is finished, so the user cannot stay on it.
        assertTrue(screen.isFinishing)
        // The forced upgrade screen, built from the intent the check started, stays open rather
        // than finishing itself.
        assertFalse(Robolectric.buildActivity(VersionForcedUpgradeActivity::class.java, upgrade).setup().get().isFinishing)
    }

    @Test
    @Config(application = AtApplication::class)
    fun anAndroidVersionBelowTheServersMinimumIsSentToTheUnsupportedScreen() {
        val application = ApplicationProvider.getApplicationContext<AtApplication>()
        Robolectric.buildActivity(Activity::class.java).setup()

        val unsupported = awaitOnMainLooper("the unsupported screen did not open") { shadowOf(application).nextStartedActivity }
        assertEquals("unsupported-android-version", unsupported.data?.host)
        val screen = Robolectric.buildActivity(UnsupportedAndroidVersionActivity::class.java, unsupported).setup().get()
        // The dialog is added after setup, so the fragment list is polled until a JetDialog is
        // there.
        awaitOnMainLooper("the unsupported screen showed no dialog") { screen.supportFragmentManager.fragments.firstOrNull { it is JetDialog } }
        // Setting the fragment result under the primary button's key stands for the tap, without
        // touching the dialog's views.
        screen.supportFragmentManager.setFragmentResult("UNSUPPORTED_PRIMARY_BUTTON", Bundle())
        // The store link may be started from the screen or from the application context, so both
        // shadows are asked.
        val store = shadowOf(screen).nextStartedActivity ?: shadowOf(application).nextStartedActivity
        // The link must end in this app's own package id, so the store opens on this app.
        assertTrue(store.data.toString().endsWith("details?id=" + application.packageName))
    }

    @Test
    @Config(application = ItApplication::class)
    fun anotherTenantsMarketIsPromptedToDownloadItsApp() {
        val application = ApplicationProvider.getApplicationContext<ItApplication>()
        Robolectric.buildActivity(Activity::class.java).setup()

        val prompt = awaitOnMainLooper("the download prompt did not open") { shadowOf(application).nextStartedActivity }
        assertEquals("prompt-other-tenant-download", prompt.data?.host)
        val screen = Robolectric.buildActivity(PromptOtherTenantDownloadActivity::class.java, prompt).setup().get()
        awaitOnMainLooper("the prompt showed no dialog") { screen.supportFragmentManager.fragments.firstOrNull { it is JetDialog } }
        screen.supportFragmentManager.setFragmentResult("PROMPT_PRIMARY_BUTTON", Bundle())
        // The primary button must lead to a link naming the Italian app's package.
        assertTrue((shadowOf(screen).nextStartedActivity ?: shadowOf(application).nextStartedActivity).data.toString().contains("com.example.app.it"))
        // The dismiss result alone must finish the prompt screen.
        screen.supportFragmentManager.setFragmentResult("PROMPT_DISMISSED", Bundle())
        assertTrue(screen.isFinishing)
    }
}
