/*
 * Loads the main screen, then shows the refine dialog fragment over it. It waits for the cuisine
 * rows, clicks the row starting with "Pizza", and waits until the view-restaurants button shows
 * the count of one restaurant.
 */
package com.renvalio.serp.ixvarel.ui

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.pauseFrames
import com.renvalio.app.taggedNodes
import com.renvalio.app.views
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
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
class RefineFragmentTest {

    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun choosingACuisineCountsTheRestaurantsItKeepsOnTheButton() {
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = main.window.decorView
        // Waits for three or more cards so the refine dialog opens on loaded results.
        awaitFrames("no cards", root) { taggedNodes(root, "restaurant_card").takeIf { it.size >= 3 } }
        val refine = RefineFragment.newInstance()
        // showNow commits at once, so the dialog and its view exist on the next lines.
        refine.showNow(main.supportFragmentManager, "refine")
        // The dialog draws in its own window, so frames are pumped on its decor view and not on
        // the activity's.
        val window = refine.requireDialog().window!!.decorView
        val cuisines = refine.requireView().findViewById<RecyclerView>(R.id.serp_refine_list_cuisines)
        val pizza = awaitFrames("no cuisines", window) {
            // Matched by prefix, since the row's text only has to begin with the cuisine name.
            views(cuisines).filterIsInstance<TextView>().firstOrNull { it.text.startsWith("Pizza") }
        }
        // The button is looked up before the click, so the poll below reads this same view.
        val button = refine.requireView().findViewById<Button>(R.id.serp_refine_view_restaurants_button)
        pizza.performClick()
        awaitFrames("the count did not change", window) { button.takeIf { it.text == "View 1 restaurant" } }
        assertEquals("View 1 restaurant", button.text.toString())
    }
}
