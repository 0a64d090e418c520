/*
 * Drives the search results screen under Robolectric against a local backend stub whose clock is
 * fixed, and checks the header text as a cuisine filter is set and then cleared. The test opens
 * the screen for an Auckland latitude and longitude and waits for three restaurant cards. It then
 * taps the "Pizza" text and waits until the clickable header link is shown and one card is left.
 * It reads the narrowed header, taps the link, and expects the full list and the original header
 * back. The lambdas passed to awaitFrames return null until their condition holds, and the caller
 * uses the non-null result.
 */
package com.renvalio.serp.screen.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class OpenPlacesHeaderTest {

    /**
     * A stub is started for each test instance on port 9999, with the clock fixed at 07:00 UTC so
     * that any time-dependent answer is the same on every run. stopBackend frees the port after
     * each test.
     */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    /**
     * Takes the first text of the first node tagged "header_message". It returns null while no
     * header is shown, so it can serve directly as an awaitFrames condition.
     */
    private fun header(root: android.view.View) = taggedNodes(root, "header_message").firstOrNull()?.let { texts(it).first() }

    @Test
    fun theHeaderCountsTheOpenRestaurantsNamesTheChosenCuisineAndItsLinkClearsIt() {
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = main.window.decorView
        awaitFrames("no cards", root) { taggedNodes(root, "restaurant_card").takeIf { it.size == 3 } }
        assertEquals("3 restaurants open now", awaitFrames("no header", root) { header(root) })
        // Taps the first semantics node whose text list holds exactly "Pizza". If more than one
        // node matches, the one earliest in semanticsNodes order is chosen.
        click(semanticsNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Pizza" } })
        val link = awaitFrames("no clear link", root) {
            // Waits for both the link and a list narrowed to one card, so the header read next
            // reflects the filtered state and not a frame in between.
            taggedNodes(root, "header_clickable_message").firstOrNull()?.takeIf { taggedNodes(root, "restaurant_card").size == 1 }
        }
        // The expected text ends with a space, so this assertion fails if that space is trimmed.
        assertEquals("1 restaurant for Pizza ", header(root))
        click(link)
        awaitFrames("filters not cleared", root) { taggedNodes(root, "restaurant_card").takeIf { it.size == 3 } }
        assertEquals("3 restaurants open now", header(root))
    }
}
