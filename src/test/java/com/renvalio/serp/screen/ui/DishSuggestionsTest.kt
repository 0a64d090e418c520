/*
 * Loads the main screen and opens the dish search, waiting until the cards give way to the search
 * field. After typing "piz", it waits for suggestions and clicks the one reading exactly "Pizza".
 * It then waits until the search field is gone and one card remains, which must be the pizza
 * restaurant.
 */
package com.renvalio.serp.screen.ui

import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
class DishSuggestionsTest {

    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    /**
     * Finds the first node with any Text entry equal to the given text. orEmpty lets nodes without
     * text simply not match.
     */
    private fun textNode(root: android.view.View, text: String) =
        semanticsNodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun aChosenDishSuggestionNarrowsTheRestaurantsToItsMatches() {
        // Used to pick the restaurant name out of each card's texts, whatever else a card shows.
        val names = listOf("Ponsonby Dumpling House", "Harbour Slice Pizza", "Kiwi Burger Co")
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = main.window.decorView
        awaitFrames("no cards", root) { taggedNodes(root, "restaurant_card").takeIf { it.size >= names.size } }
        click(taggedNodes(root, "dish_search_text_field").single())
        val field = awaitFrames("suggestions did not open", root) {
            // The field is only taken once no cards remain, so the suggestions view has replaced
            // the list.
            taggedNodes(root, "top_app_bar_text_field").firstOrNull()?.takeIf { taggedNodes(root, "restaurant_card").isEmpty() }
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("piz"))
        // A node reading the restaurant's name shows that the suggestions for "piz" have arrived.
        awaitFrames("no suggestions", root) { textNode(root, "Harbour Slice Pizza") }
        // Exact match, so the restaurant's name does not count; !! fails if no node reads "Pizza".
        click(textNode(root, "Pizza")!!)
        val after = awaitFrames("list not narrowed", root) {
            // Both conditions together mean the search has closed and the list has been narrowed.
            taggedNodes(root, "restaurant_card").takeIf { it.size == 1 && taggedNodes(root, "top_app_bar_text_field").isEmpty() }
        }
        assertEquals(listOf("Harbour Slice Pizza"), after.map { c -> texts(c).first { it in names } })
    }
}
