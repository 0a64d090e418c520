package com.renvalio.app

import app.config.Country
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The process start: the manifest's application builds the app's graph for its fixed country. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theApplicationStartsWithItsComponentForNewZealand() {
        val application = RuntimeEnvironment.getApplication() as JEApplication

        assertEquals(Country.NZ, application.get().authStore)
        assertEquals(Country.NZ, JEApplication.component().authStore)
    }
}
