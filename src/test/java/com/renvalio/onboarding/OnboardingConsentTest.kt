/*
 * Checks that, on the consent-only onboarding, tapping the Cookie policy link both sends a
 * navigation_select analytics event that names the cookie settings page and starts
 * LegalItemActivity. A tracker registered under the key test on the app's analytics event tracker
 * collects every event into a list. The test then polls that list and the application's started
 * activities.
 */
package com.renvalio.onboarding

import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.click
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.texts
import com.renvalio.navigation.destinations.onboarding.OnboardingDestination
import com.renvalio.onboarding.ui.OnboardingActivity
import events.AnalyticsEventBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class)
class OnboardingConsentTest {

    @Test
    fun consentPagesCookiePolicyLinkIsTrackedAndOpensThePolicy() {
        val application = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        // A CopyOnWriteArrayList is used because trackEvent may be called on another thread while
        // the waits read the list.
        val logged = CopyOnWriteArrayList<AnalyticsEventBuilder>()
        // The tracker is registered before the activity is built, so events from the screen's
        // first frames are caught too. The map key matches getId.
        application.get().analyticsEventTracker.trackers["test"] = object : AnalyticsTracker {
            override fun getId() = "test"
            override fun trackEvent(trackingEvent: AnalyticsEventBuilder) { logged += trackingEvent }
        }
        pauseFrames()
        val consentOnly = OnboardingDestination(OnboardingDestination.Args.ConsentOnly.Default).toIntent(application)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, consentOnly).setup().get()
        val root = onboarding.window.decorView

        // Matches the node whose texts are exactly Cookie policy and nothing else, so a paragraph
        // that merely mentions the link is not clicked.
        click(awaitFrames("no consent page", root) { semanticsNodes(root).firstOrNull { texts(it) == listOf("Cookie policy") } })

        // Takes the first navigation_select among the events logged so far, since other events may
        // come before it.
        val event = awaitOnMainLooper("the cookie policy link was not tracked") { logged.firstOrNull { it.eventName() == "navigation_select" } }
        assertEquals("cookieSettingsPage", event.getData()["component_name"])
        // Reads the next activity start recorded for the application.
        val opened = awaitOnMainLooper("the cookie policy did not open") { shadowOf(application).nextStartedActivity }
        // The started class is compared by name as a string.
        assertEquals("com.renvalio.legal.ui.LegalItemActivity", opened.component?.className)
    }
}
