/*
 * Opens the main screen from the serp route and waits for a card for each expected restaurant, in
 * order. It draws the window to a bitmap and compares one star pixel beside each of two ratings.
 * It then checks that the location widget starts the address-autocomplete route and that the
 * second card starts the menu route for its restaurant.
 */
package com.renvalio.serp.screen.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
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
import com.renvalio.app.views
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.display.LocationWidget
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** The main screen, opened by the serp route as the splash opens it for a returning user, on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class MainScreenTest {

    /** Eight in the evening in Auckland: the server opens and closes the restaurants by its clock. */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun mainScreenShowsACardPerRestaurantThatOpensItsMenu() {
        // The order in which the cards must appear, and the names the card texts are matched
        // against.
        val names = listOf("Ponsonby Dumpling House", "Harbour Slice Pizza", "Kiwi Burger Co")
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = main.window.decorView

        val cards = awaitFrames("the main screen showed no restaurant cards", root) {
            taggedNodes(root, "restaurant_card").takeIf { it.size >= names.size }
        }
        // Takes the first text of each card that is a restaurant name, so other texts on a card
        // are ignored.
        assertEquals(names, cards.map { card -> texts(card).first { it in names } })

        // Harbour Slice Pizza is premier and Ponsonby Dumpling House is not; both are open.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The window is drawn once into the bitmap. For each rating text, the node's window bounds
        // give a point 10 dp left of its left edge at its vertical centre, and that pixel is
        // sampled; at density 2.0 this is 20 px left. The first text is the premier one.
        val (premier, plain) = listOf("4.6 (212)", "4.8 (340)").map { text ->
            val rating = semanticsNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInWindow
            // The star is the 16dp image just before the rating's text.
            screen.getPixel((rating.left - 10 * main.resources.displayMetrics.density).toInt(), rating.center.y.toInt())
        }
        // Only checks that the two pixels differ, not which colour either has.
        assertNotEquals("the premier restaurant's star is drawn as a plain one's", plain, premier)

        views(views(root).first { it is LocationWidget }).filterIsInstance<TextView>().first().performClick()
        val addressEntry = awaitFrames("the location widget opened nothing", root) { shadowOf(main).nextStartedActivity }
        // The query is cut off, so only the scheme, host and path are compared.
        assertEquals("dispatcher://address-autocomplete", addressEntry.data.toString().substringBefore('?'))

        // Index 1 is Harbour Slice Pizza, given the card order asserted above.
        click(taggedNodes(root, "restaurant_card")[1])
        val menu = awaitFrames("the card opened nothing", root) { shadowOf(main).nextStartedActivity }
        assertEquals("menu", menu.data?.host)
        // The menu intent carries the restaurant's name as an extra.
        assertEquals("Harbour Slice Pizza", menu.getStringExtra("restaurant_name"))
    }
}
