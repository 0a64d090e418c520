/*
 * Loads the main screen, adds the dish suggestions fragment over it and opens the dish search.
 * After typing "piz", it checks that the fragment lists a "Pizza" suggestion and a footer quoting
 * the typed text. Clicking that suggestion must leave the screen's SerpViewModel with "Pizza" as
 * its query and one restaurant.
 */
package com.renvalio.serp.cylerex.ui

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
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
import serp.viewmodel.SerpViewModel
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/**
 * The backend is given the same fixed clock as the other main-screen tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class CyleRexSuggestionsFragmentTest {

    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theFragmentListsTheServersSuggestionsForTheTypedTextAndSearchesAPickedOne() {
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = main.window.decorView
        // At least three cards show that the search has loaded before the fragment is added.
        awaitFrames("no cards", root) { taggedNodes(root, "restaurant_card").takeIf { it.size >= 3 } }
        val fragment = CyleRexSuggestionsFragment.newInstance()
        // commitNow runs the transaction at once, so requireView works on the following lines.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // single() fails unless exactly one dish search field exists.
        click(taggedNodes(root, "dish_search_text_field").single())
        val field = awaitFrames("suggestions did not open", root) { taggedNodes(root, "top_app_bar_text_field").firstOrNull() }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("piz"))

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.dish_suggestions_list)
        // Polls the list's views until a TextView reads exactly "Pizza".
        val pizza = awaitFrames("no suggestions in the fragment", root) {
            views(list).filterIsInstance<TextView>().firstOrNull { it.text == "Pizza" }
        }
        val footer = fragment.requireView().findViewById<TextView>(R.id.see_all_results_footer)
        // The footer is read once, after the suggestions have appeared.
        assertEquals("See all results for \"piz\"", footer.text.toString())

        pizza.performClick()
        // With no factory, this returns the SerpViewModel already stored for the activity, the
        // same one the screen uses.
        val viewModel = ViewModelProvider(main)[SerpViewModel::class.java]
        val result = awaitFrames("the list was not narrowed", root) {
            // Both conditions must hold, so a result that still has the old list or a different
            // query keeps the poll going.
            viewModel.searchResultLiveData.value?.data?.takeIf { it.cyleRexQuery == "Pizza" && it.displayRestaurants.size == 1 }
        }
        assertEquals("Pizza", result.cyleRexQuery)
    }
}
