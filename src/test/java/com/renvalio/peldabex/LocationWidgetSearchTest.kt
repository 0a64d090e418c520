/*
 * Starts the main screen for a search and waits for its restaurant cards. It then taps the
 * location widget, builds the address entry from the intent the widget started, types "Cuba" and
 * picks the first suggestion. The entry's RESULT_OK is handed back to the main screen through
 * receiveResult. The widget must then show the new address and the list must reload to the single
 * matching restaurant.
 */
package com.renvalio.peldabex

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.pauseFrames
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import com.renvalio.app.views
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The main screen's location widget opens the address entry; the picked address becomes the main screen's search. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class LocationWidgetSearchTest {

    /**
     * The stub gets a fixed clock, so every run sees the same instant.
     */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun addressPickedFromTheWidgetReloadsTheRestaurantsForIt() {
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = main.window.decorView
        awaitFrames("the main screen listed no restaurants", root) { taggedNodes(root, "restaurant_card").takeIf { it.isNotEmpty() } }
        // A lambda, so each call looks the widget's first TextView up again and reads the current
        // view after the reload.
        val widgetText = { views(views(root).first { it is LocationWidget }).filterIsInstance<TextView>().first() }
        widgetText().performClick()
        // Robolectric records the started intent rather than launching it, so the test builds the
        // entry itself next.
        val entry = awaitFrames("the location widget opened nothing", root) { shadowOf(main).nextStartedActivity }

        // Intent(entry) copies the intent, so the original stays unchanged for receiveResult
        // later.
        val screen = Robolectric.buildActivity(PeldaBexActivity::class.java, Intent(entry)).setup().get()
        val entryRoot = screen.window.decorView
        val field = awaitFrames("no search field", entryRoot) { taggedNodes(entryRoot, "TAG_LOCATION_SEARCH_FIELD").firstOrNull() }
        // The SetText semantics action types into the field without a keyboard.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Cuba"))
        click(awaitFrames("no suggestions", entryRoot) { taggedNodes(entryRoot, "TAG_SUGGESTION_ITEM_0").firstOrNull() })
        awaitFrames("the address entry did not finish", entryRoot) { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // No data intent is passed, so the widget change checked next cannot come from the
        // result's extras.
        shadowOf(main).receiveResult(entry, Activity.RESULT_OK, null)
        // Polls until the widget text mentions Cuba, then compares the whole text.
        assertEquals("100 Cuba Street, 6011", awaitFrames("the widget kept its address", root) { widgetText().text.toString().takeIf { "Cuba" in it } })
        val wellington = awaitFrames("no Wellington restaurants", root) {
            taggedNodes(root, "restaurant_card").takeIf { cards -> cards.any { "Cuba Street Sushi" in texts(it) } }
        }
        // Checks that the reloaded list holds exactly one card and that its first text is the
        // Wellington restaurant.
        assertEquals(listOf("Cuba Street Sushi"), wellington.map { texts(it).first() })
    }
}
