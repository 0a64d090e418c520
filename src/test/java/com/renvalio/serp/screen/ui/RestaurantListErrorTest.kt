/*
 * Opens search results while no backend is running, so the first load fails and the screen shows
 * the connection error. The test then starts the stub and taps retry, expecting at least three
 * restaurant cards. Both expected texts are read from string resources so that they match what the
 * screen displays.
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
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import resources.RestaurantStringIds
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import app.strings.R as StringsR

/** The main screen's list when the server can't be reached, then is again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class RestaurantListErrorTest {

    /**
     * This stays null until the stub is started partway through the test. stopBackend therefore
     * stops it only if it was started.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    private fun textNode(root: android.view.View, text: String) =
        semanticsNodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun withoutTheServerTheListShowsTheConnectionErrorAndRetryLoadsTheRestaurants() {
        val app = RuntimeEnvironment.getApplication()
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(app)).setup().get()
        val root = main.window.decorView

        // No server is listening yet, so the load must fail and show this message.
        awaitFrames("no connection error shown", root) { textNode(root, app.getString(StringsR.string.error_connection_message)) }

        // The stub must be running before the retry tap so that the new request has something to
        // answer it. It uses port 9999, the port the other search results tests load from.
        backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))
        // There is no wait here: the retry button is expected once the error message is shown, and
        // !! fails the test if it is missing.
        click(textNode(root, app.getString(RestaurantStringIds.retry_search_button_title))!!)
        awaitFrames("retry loaded no restaurants", root) { taggedNodes(root, "restaurant_card").takeIf { it.size >= 3 } }
    }
}
