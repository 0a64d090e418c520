package com.renvalio.app

import android.content.Intent
import app.address.AddressType
import app.address.RecentSearchAddress
import androidx.test.core.app.ApplicationProvider
import com.renvalio.splash.ui.SplashActivity
import com.renvalio.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
import location.search.migration.SaveRecentSearchUseCase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/**
 * A user on a phone of 360 by 740 dp goes by touch from the launcher to the screens within three touches of the start;
 * each control touched must show (not 0 px, on the screen) and be the topmost under the finger.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w360dp-h740dp")
class PhoneWalkTest {

    @Test
    fun eachScreenNearTheStartIsReachedByTouch(): Unit = runBlocking {
        // Eight in the evening in Auckland: the server lists the restaurants open by its clock.
        val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))
        try {
            // The main screen's placeholders shimmer for as long as they show: frames are drawn as the walk moves the clock.
            pauseFrames()
            val walk = ScreenWalk()
            val launcher = Intent(Intent.ACTION_MAIN).setClassName(ApplicationProvider.getApplicationContext(), SplashActivity::class.java.name)
            walk.open(launcher)
            walk.tap("Log in").shows("Email", "Password").tap("Forgot your password?").back().back()
            walk.tap("Sign up").shows("First name", "Create account").back()
            walk.tap("Terms and conditions").back()

            // A returning user: the last search's restaurants, then the bottom bar's tabs.
            val recentSearches = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>().get().recentSearchStore
            SaveRecentSearchUseCase(recentSearches)(RecentSearchAddress(postcode = "1010", latitude = -36.8485, longitude = 174.7633, addressType = AddressType.POSTCODE))
            goOnline()
            walk.open(launcher)
            walk.tap("Ponsonby Dumpling House").back()
            walk.tap("See all").back()
            walk.tap("Offers").tap("Log in").back().back()
            walk.tap("Orders").back()
            walk.tap("Settings").tap("App theme").shows("System default").back()
            walk.tap("Help").back().tap("Language").back()
        } finally {
            backend.stop()
        }
    }
}
