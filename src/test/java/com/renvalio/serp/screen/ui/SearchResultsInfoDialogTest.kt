/*
 * Checks that tapping the info icon beside the search results header opens the info dialog, and
 * that the dialog's "Find out more" button starts an activity for a help article. The activity is
 * built in stages. After create(), the dialog feature is replaced with a flag whose local and
 * remote values are both on. The activity is then started, resumed and made visible, so the flag
 * is set before those steps. Robolectric shadows give the latest dialog and the next started
 * intent, which the test inspects.
 */
package com.renvalio.serp.screen.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.featureflags.testFeatures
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
import feature.flags.SearchResultsInfoDialogFlag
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
import org.robolectric.shadows.ShadowDialog
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class SearchResultsInfoDialogTest {

    /**
     * The stub on port 9999 has a fixed clock so the header text is the same on each run. It is
     * stopped after each test.
     */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theHeadersInfoIconOpensTheDialogWhoseConfirmOpensTheHelpArticle() {
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        // Only create() is run here, which leaves room to swap the feature flag before the later
        // lifecycle steps.
        val controller = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).create()
        controller.get().searchResultsInfoDialogFeature = SearchResultsInfoDialogFlag(
            testFeatures(
                localFlags = mapOf("serp_search_results_info_dialog" to true),
                remoteBooleans = mapOf("feature_serp_search_results_info_dialog" to true),
            ),
        )
        val main = controller.start().postCreate(null).resume().visible().get()
        val root = main.window.decorView
        val header = awaitFrames("no header", root) { taggedNodes(root, "header_message").firstOrNull() }
        // The icon is taken to be the first sibling of the header node that has an OnClick action.
        // !! fails the test if the header node has no parent.
        click(header.parent!!.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null })
        val dialog = awaitFrames("no info dialog", root) {
            // getLatestDialog returns the most recently shown dialog. Checking for "About these
            // results" makes sure it is the info dialog before its nodes are used.
            ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { d -> semanticsNodes(d).any { "About these results" in texts(it) } }
        }
        click(semanticsNodes(dialog).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Find out more" } })
        // nextStartedActivity gives the intent of the next activity started from this one, or null
        // until one is started.
        val opened = awaitFrames("no help article opened", root) { shadowOf(main).nextStartedActivity }
        // The help article is identified by the articleId query parameter of the started intent's
        // data URI. !! fails the test if the intent carries no URI.
        assertEquals("8638372553757", opened.data!!.getQueryParameter("articleId"))
    }
}
