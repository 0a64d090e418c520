package com.renvalio.serp.screen.ui

import androidx.lifecycle.ViewModelProvider
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.pauseFrames
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import serp.viewmodel.SerpViewModel
import serp.viewmodel.Result2

/** The main screen, opened by the serp route as the splash opens it for a returning user, on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class MainScreenTest {

    /** Eight in the evening in Auckland: the server opens and closes the restaurants by its clock. */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun mainScreenLoadsTheRestaurantsThatDeliverToTheSearchedLocation() {
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val viewModel = ViewModelProvider(main)[SerpViewModel::class.java]

        val result = awaitOnMainLooper("the main screen loaded no restaurants") {
            viewModel.searchResultLiveData.value?.takeIf { it.status == Result2.Status.SUCCESS }?.data
        }
        assertEquals(
            listOf("Ponsonby Dumpling House", "Harbour Slice Pizza", "Kiwi Burger Co"),
            result.displayRestaurants.map { it.name },
        )
    }
}
