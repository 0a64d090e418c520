/*
 * Checks that the filters button on the search results screen opens the other-filters view, and
 * that the free-delivery filter there narrows the list to one restaurant. After the cards load,
 * the test taps the filters button. It waits for a "Free delivery" option while no cards are
 * shown, and taps that option. Next it waits for a button reading "View 1 place" and taps it.
 * Last, it waits until the list is back with a single card and checks that card's name. textNode
 * returns the first semantics node with any text that matches the given predicate.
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
class OtherFiltersTest {

    /**
     * The stub runs on port 9999 with its clock fixed at 07:00 UTC, so time-dependent results
     * repeat from run to run. It is stopped after each test.
     */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    /**
     * Returns null when no node matches. The test uses this both to wait for a node to appear and,
     * by comparing with null, to wait for a node to go away.
     */
    private fun textNode(root: android.view.View, matches: (String) -> Boolean) =
        semanticsNodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { matches(it.text) } }

    @Test
    fun theFiltersButtonOpensTheOtherFiltersWhoseFilterNarrowsTheRestaurants() {
        val names = listOf("Ponsonby Dumpling House", "Harbour Slice Pizza", "Kiwi Burger Co")
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = main.window.decorView
        // The ">=" check lets the stub return more cards than the three known names.
        awaitFrames("no cards", root) { taggedNodes(root, "restaurant_card").takeIf { it.size >= names.size } }
        click(awaitFrames("no filters button", root) { taggedNodes(root, "filters_button").firstOrNull() })
        val freeDelivery = awaitFrames("other filters did not open", root) {
            // Requiring no cards confirms that the filters view has replaced the list. startsWith
            // also matches labels that carry more text after "Free delivery".
            textNode(root) { it.startsWith("Free delivery") }?.takeIf { taggedNodes(root, "restaurant_card").isEmpty() }
        }
        click(freeDelivery)
        // The count button is matched without regard to letter case.
        click(awaitFrames("the count did not change", root) { textNode(root) { it.equals("View 1 place", ignoreCase = true) } })
        val after = awaitFrames("list not narrowed", root) {
            // Requiring the "View 1 place" button to be gone ensures the single card is counted on
            // the list after the filters view closed.
            taggedNodes(root, "restaurant_card").takeIf { it.size == 1 && textNode(root) { t -> t.equals("View 1 place", ignoreCase = true) } == null }
        }
        // Each card's name is taken as its first text that is one of the known names. first throws
        // if a card has none of them, which fails the test.
        assertEquals(listOf("Kiwi Burger Co"), after.map { c -> texts(c).first { it in names } })
    }
}
