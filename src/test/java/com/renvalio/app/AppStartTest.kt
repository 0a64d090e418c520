package com.renvalio.app

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.debug.DebugPreferences
import com.renvalio.onboarding.ui.OnboardingActivity
import com.renvalio.splash.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's start as Android runs it: the Application from the manifest builds the app's component. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class AppStartTest {

    /** JEApplication in a debug build whose debug screen has picked the LOCAL API server. */
    class LocalApplication : JEApplication(getDebugFlag = { true }) {
        override fun onCreate() {
            DebugPreferences.init(this).edit().putApiServer("LOCAL").apply()
            super.onCreate()
        }
    }

    @Test
    fun startBuildsTheComponentOnTheChosenServer() {
        val application = ApplicationProvider.getApplicationContext<LocalApplication>()

        assertEquals("http://localhost:9999/", application.get().uiConfig.networkUrls.baseUrl)
    }

    @Test
    fun launcherSendsAFirstStartToOnboarding() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        val next = awaitStartedActivity()
        assertEquals("dispatcher://onboarding", "${next.data?.scheme}://${next.data?.host}")
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        assertFalse(onboarding.isFinishing)
    }

    /** The splash routes on background dispatchers, so the main looper is run until it starts the next screen. */
    private fun awaitStartedActivity(): Intent {
        val application = shadowOf(ApplicationProvider.getApplicationContext<LocalApplication>())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            application.nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the splash started no activity")
    }
}
