package com.renvalio.navigation.redirect

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "Go home" with no recent search to return to starts the app again from the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class NavigationRedirectTest {

    @Test
    fun goingHomeWithoutARecentSearchRestartsFromTheSplash() {
        Robolectric.buildActivity(NavigationRedirectActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup()

        val application = shadowOf(ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>())
        val next = awaitOnMainLooper("going home started no activity") { application.nextStartedActivity }
        assertEquals("splash", next.data?.host)
    }
}
