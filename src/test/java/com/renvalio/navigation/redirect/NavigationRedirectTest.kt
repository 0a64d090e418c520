/*
 * Asks the app's navigator for the home destination with no recent search saved and checks that it
 * first starts a navigation-redirect activity. It then builds that activity from the recorded
 * Intent and waits for it to start the splash. Both starts are read from Robolectric's queue of
 * started activities.
 */
package com.renvalio.navigation.redirect

import androidx.test.core.app.ApplicationProvider
import app.navigation.GlobalHomeDestination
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
        val app = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val application = shadowOf(app)
        app.get().navigator.navigate(app, GlobalHomeDestination())
        // Read once, with no wait, so navigate must have recorded the redirect before it returned.
        val redirect = application.nextStartedActivity
        assertEquals("navigation-redirect", redirect.data?.host)
        Robolectric.buildActivity(NavigationRedirectActivity::class.java, redirect).setup()

        val next = awaitOnMainLooper("going home started no activity") { application.nextStartedActivity }
        assertEquals("splash", next.data?.host)
    }
}
