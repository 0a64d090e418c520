package com.renvalio.offers

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import app.account.TelleNiaDestination
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.click
import com.renvalio.app.pauseFrames
import com.privomex.tellenia.TelleNiaActivity
import com.renvalio.app.semanticsNodes
import com.renvalio.app.signInAsAroha
import com.renvalio.app.texts
import com.renvalio.app.views
import com.renvalio.offers.ui.OffersActivity
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class OffersTabTest {

    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun offersTabOpensTheOffersScreenAskingASignedOutUserToLogIn() {
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = main.window.decorView
        val offersTab = awaitFrames("no Offers tab", root) {
            semanticsNodes(root).firstOrNull { n -> texts(n).any { it == "Offers" } && n.children.isEmpty() }
                ?: semanticsNodes(root).lastOrNull { n -> texts(n).contains("Offers") }
        }
        click(offersTab)
        val opened = awaitFrames("the Offers tab opened nothing", root) { shadowOf(main).nextStartedActivity }
        assertEquals("dispatcher://offers", opened.data.toString())

        val offers = Robolectric.buildActivity(OffersActivity::class.java, opened).setup().get()
        val login = awaitOnMainLooper("no sign-in prompt") { shown(offers, "scaffold_login_button") }
        assertEquals(Lifecycle.State.RESUMED, offers.lifecycle.currentState)
        assertEquals("Log in", (login as TextView).text.toString())
    }

    @Test
    fun stampCardsCountTheSignedInUsersOrdersPerRestaurant() {
        signInAsAroha()
        pauseFrames()
        val stampCards = Robolectric.buildActivity(TelleNiaActivity::class.java, TelleNiaDestination().toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = stampCards.window.decorView
        val cards = awaitFrames("no stamp cards", root) {
            giveStatusBar(root)
            semanticsNodes(root).flatMap(::texts).takeIf { it.contains("Harbour Slice Pizza") }
        }
        assertEquals(listOf("Harbour Slice Pizza", "Ponsonby Dumpling House"), cards.filter { it == "Harbour Slice Pizza" || it == "Ponsonby Dumpling House" }.distinct())
        assertTrue(cards.any { it.endsWith("four more stamps until your reward.") })
    }

    /** The stamp card screen draws once it knows the status bar's height, which Robolectric's window has not. */
    private fun giveStatusBar(root: View) {
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 96, 0, 0))
            .setVisible(WindowInsetsCompat.Type.statusBars(), true).build()
        (listOf(root) + views(root).filter { it.javaClass.name.contains("Compose") }).forEach { ViewCompat.dispatchApplyWindowInsets(it, insets) }
    }

    private fun shown(activity: Activity, name: String): View? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }
    }
}
