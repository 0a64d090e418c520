/*
 * Opens LocationSearchActivity, sets a query on its search bar's SearchView, waits for the first
 * suggestion row and clicks it. The screen must then finish with RESULT_OK. The newest entry in
 * the application's recent-search store must hold the picked address line and postcode.
 * awaitWithClock both advances the looper clock and sleeps, which covers work that waits on the
 * clock as well as work on other threads.
 */
package com.renvalio.location

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.location.ui.locationsearch.LocationSearchActivity
import com.renvalio.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.LocationSearchBar

/** The location search: typed text lists the stand-in's suggestions; a picked one becomes the search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class LocationSearchTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun pickedSuggestionBecomesTheSearchedLocation() {
        val screen = Robolectric.buildActivity(LocationSearchActivity::class.java).setup().get()
        // false sets the query text without submitting it.
        screen.findViewById<LocationSearchBar>(R.id.searchBar).getSearchView().setQuery("Queen", false)

        val list = screen.findViewById<RecyclerView>(R.id.suggestionsList)
        val row = awaitWithClock("no suggestions for Queen") { list.findViewHolderForAdapterPosition(0)?.itemView }
        row.performClick()

        // takeIf yields null until the activity is finishing, so the result code is read only
        // after the screen has closed.
        assertEquals(Activity.RESULT_OK, awaitWithClock("the search did not finish") { shadowOf(screen).resultCode.takeIf { screen.isFinishing } })
        val application = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val search = runBlocking { application.get().recentSearchStore.getLatest() }!!
        assertEquals("1 Queen Street" to "1010", search.addressLine1 to search.postcode)
    }

    /** The last-known-location lookup times out on the main looper's clock, so the clock is moved on. */
    private fun <T : Any> awaitWithClock(what: String, poll: () -> T?): T {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
            poll()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError(what)
    }
}
