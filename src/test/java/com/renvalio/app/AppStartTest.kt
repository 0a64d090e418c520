/*
 * Starts the app as the manifest's Application would, with LocalApplication forcing the debug
 * LOCAL API server, and checks what the start sets up and where the splash screen leads. Some
 * tests read the app component through get(): optional tracking, the base URL and the design
 * library's log. Others build SplashActivity and follow the intent it starts, caught by
 * awaitStartedActivity, into onboarding and its consent and terms pages. After a completed consent
 * and a saved recent search, the splash leads to search results against a stub backend with a
 * fixed clock. saveScreen writes PNG snapshots of the screens along the way.
 */
package com.renvalio.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.debug.DebugPreferences
import com.renvalio.legal.ui.LegalItemActivity
import com.renvalio.onboarding.ui.OnboardingActivity
import com.renvalio.splash.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.lifecycle.ViewModelProvider
import app.address.AddressType
import app.address.RecentSearchAddress
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
import location.search.migration.SaveRecentSearchUseCase
import onboarding.consent.ConsentEffect
import onboarding.consent.ConsentViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** The app's start as Android runs it: the Application from the manifest builds the app's component. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class)
class AppStartTest {

    /** JEApplication in a debug build whose debug screen has picked the LOCAL API server. */
    class LocalApplication : JEApplication(getDebugFlag = { true }) {
        // The LOCAL choice is stored before super.onCreate(), so it is already in place when
        // JEApplication's start reads the debug preferences.
        override fun onCreate() {
            DebugPreferences.init(this).edit().putApiServer("LOCAL").apply()
            super.onCreate()
        }
    }

    /** The start's analytics step: with the data consent feature off, as configured, the consent counts as given. */
    @Test
    fun startTurnsOnOptionalTracking() {
        val tracking = ApplicationProvider.getApplicationContext<LocalApplication>().get().optionalTrackingManager

        // The analytics step starts Adjust and reads the consent in the background, which takes a while on a busy machine.
        val deadline = System.currentTimeMillis() + 30_000
        // Idles the main looper in 50 ms steps until the flow reports true or 30 s pass, and the
        // assertion below then reports which happened.
        while (!tracking.analyticsEnabledFlow.value && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("optional tracking stayed off", tracking.analyticsEnabledFlow.value)
    }

    @Test
    fun startBuildsTheComponentOnTheChosenServer() {
        val application = ApplicationProvider.getApplicationContext<LocalApplication>()

        // Retrofit base URLs must end in a slash, and the expected value includes it.
        assertEquals("http://localhost:9999/", application.get().appConfiguration.networkUrls.baseUrl)
    }

    /** The start's design library step: a debug build sends the library's messages to Logcat. */
    @Test
    fun debugStartLogsTheDesignLibraryToLogcat() {
        // Getting the application is enough, because Robolectric has run its onCreate before the
        // test body, so the log already holds the start's messages.
        ApplicationProvider.getApplicationContext<LocalApplication>()

        assertTrue("the design library logged nothing", ShadowLog.getLogsForTag("PieViewLibrary").any { it.msg == "PieView library initialised" })
    }

    @Test
    fun launcherSendsAFirstStartToOnboarding() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        saveScreen(splash, "1-splash")

        val next = awaitStartedActivity()
        // Only scheme and host are compared, so query parameters on the route do not affect this
        // check.
        assertEquals("dispatcher://onboarding", "${next.data?.scheme}://${next.data?.host}")
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        // A screen that is not finishing after setup has accepted the route and stayed open.
        assertFalse(onboarding.isFinishing)
        saveScreen(onboarding, "2-onboarding")
    }

    @Test
    fun onboardingConsentPageAcceptsAllAndMovesOn() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, awaitStartedActivity()).setup().get()
        // ViewModelProvider on the activity with its own factory returns the ConsentViewModel held
        // in the activity's ViewModelStore, creating one if none is held yet.
        val consent = ViewModelProvider(onboarding, onboarding.viewModelFactory)[ConsentViewModel::class.java]

        consent.acceptAllCookies()

        // The wait ends once events holds a value, which is then consumed and must be Completed.
        val effect = awaitOnMainLooper("the consent page did not complete") { consent.events.value }
        assertEquals(ConsentEffect.Completed, effect.consume())
    }

    @Test
    fun onboardingTermsLinkOpensTheTermsPageOfTheServer() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, awaitStartedActivity()).setup().get()

        // Called on the activity directly rather than by tapping the link, and the intent it
        // starts is then built into the legal page.
        onboarding.navigateToTermsAndConditions()

        val legal = Robolectric.buildActivity(LegalItemActivity::class.java, awaitStartedActivity()).setup().get()
        val page = legal.findViewById<WebView>(R.id.web_view)
        assertEquals("http://localhost:9999/termsandconditions", shadowOf(page).lastLoadedUrl)
    }

    @Test
    @Config(qualifiers = "h900dp")
    fun launcherSendsAReturningUserToTheResultsOfTheLastSearch() = runBlocking {
        // Eight in the evening in Auckland: the server lists only the restaurants open by its clock.
        val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))
        // The stub exists only for this test, so it is stopped in finally even when a check fails.
        try {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, awaitStartedActivity()).setup().get()
            val consent = ViewModelProvider(onboarding, onboarding.viewModelFactory)[ConsentViewModel::class.java]
            // Consent is completed and a search saved first, so the second splash start treats the
            // user as returning and has a postcode to route to.
            consent.acceptAllCookies()
            awaitOnMainLooper("the consent page did not complete") { consent.events.value }
            val recentSearches = ApplicationProvider.getApplicationContext<LocalApplication>().get().recentSearchStore
            SaveRecentSearchUseCase(recentSearches)(RecentSearchAddress(postcode = "1010", latitude = -36.8485, longitude = 174.7633, addressType = AddressType.POSTCODE))

            // This second splash start must route to the results for the saved postcode.
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val next = awaitStartedActivity()
            assertEquals("serp", next.data?.host)
            assertEquals("1010", next.data?.getQueryParameter("postcode"))
            pauseFrames()
            val main = Robolectric.buildActivity(SearchResultsActivity::class.java, next).setup().get()
            assertFalse(main.isFinishing)
            val root = main.window.decorView
            // The wait ends once at least one node tagged restaurant_card has been drawn.
            awaitFrames("the main screen drew no restaurants", root) { taggedNodes(root, "restaurant_card").takeIf { it.isNotEmpty() } }
            saveScreen(main, "3-main")
        } finally {
            backend.stop()
        }
    }

    /** Saves what the activity shows as target/screens/<name>.png. */
    private fun saveScreen(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        // Width and height are raised to at least 1 because createBitmap rejects zero sizes, which
        // a view that was never laid out would have.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        // The quality value 100 is ignored for PNG, which is lossless.
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The splash routes on background dispatchers, so the main looper is run until it starts the next screen. */
    private fun awaitStartedActivity(): Intent {
        val application = shadowOf(ApplicationProvider.getApplicationContext<LocalApplication>())
        // nextStartedActivity returns and removes the next recorded intent, or null while there is
        // none, so each call consumes one start.
        return awaitOnMainLooper("the splash started no activity") { application.nextStartedActivity }
    }
}
