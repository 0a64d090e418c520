/*
 * Adds the results list fragment to a loaded main screen and waits until exactly three named cards
 * are laid out. It checks their order and the header row's open-now count. It then selects the
 * delivery-fee sort through the fragment's options handler and waits for a new order of the same
 * three cards.
 */
package com.renvalio.serp.restaurantslist.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.pauseFrames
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
import org.robolectric.fakes.RoboMenuItem
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class SearchResultListFragmentTest {

    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    /**
     * Lists only the RecyclerView's attached children, in layout order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Rows without a card name view, such as the header, are dropped.
     */
    private fun cardNames(list: RecyclerView) =
        rows(list).mapNotNull { it.findViewById<TextView>(R.id.serp_list_card_name)?.text?.toString() }

    @Test
    fun theListShowsTheServersRestaurantsAndSortsThemByDeliveryFee() {
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val fragment = SearchResultListFragment.create()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerSerp)
        val names = awaitFrames("no cards", main.window.decorView) { cardNames(list).takeIf { it.size == 3 } }
        assertEquals(listOf("Ponsonby Dumpling House", "Harbour Slice Pizza", "Kiwi Burger Co"), names)
        // The cast fails unless the first row is a plain TextView header.
        assertEquals("3 restaurants open now", (rows(list).first() as TextView).text.toString())

        // A RoboMenuItem carrying the sort id drives the handler directly, with no menu shown.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_sort_submenu_delivery_fee))
        // Polls until the names differ from the first order, still three of them.
        val sorted = awaitFrames("not sorted", main.window.decorView) { cardNames(list).takeIf { it != names && it.size == 3 } }
        assertEquals(listOf("Kiwi Burger Co", "Ponsonby Dumpling House", "Harbour Slice Pizza"), sorted)
    }
}
