package com.renvalio.appsupport

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.debug.DebugPreferences
import com.renvalio.app.JEApplication
import com.renvalio.app.awaitOnMainLooper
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
            DebugPreferences.init(this).edit().putApiServer("LOCAL").apply()
            AppPreferences.init(this).edit().putSelectedCountryCode("UK").save()
            super.onCreate()
        }
    }

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aVersionBelowTheServersMinimumIsSentToTheForcedUpgrade() {
        val application = ApplicationProvider.getApplicationContext<UkApplication>()
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

        val upgrade = awaitOnMainLooper("the forced upgrade did not open") { shadowOf(application).nextStartedActivity }
        assertEquals("force-upgrade", upgrade.data?.host)
        assertTrue(screen.isFinishing)
        assertFalse(Robolectric.buildActivity(VersionForcedUpgradeActivity::class.java, upgrade).setup().get().isFinishing)
    }
}
