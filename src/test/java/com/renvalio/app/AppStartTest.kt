package com.renvalio.app

import androidx.test.core.app.ApplicationProvider
import app.debug.DebugPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
