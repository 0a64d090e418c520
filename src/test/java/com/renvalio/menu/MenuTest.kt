package com.renvalio.menu

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.pauseFrames
import com.renvalio.app.views
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** A restaurant's menu, opened by the route that the main screen's card opens, on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class MenuTest {

    /** Eight in the evening in Auckland: the server opens and closes the restaurants by its clock. */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    private fun shownText(root: View, text: String) =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    @Test
    fun menuRouteShowsTheRestaurantsCategoriesAndItems() {
        pauseFrames()
        val route = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=harbour-slice-pizza"))
        val menu = Robolectric.buildActivity(MenuActivity::class.java, route).setup().get()
        val root = menu.window.decorView

        awaitFrames("the menu showed no Pizzas category", root) { shownText(root, "Pizzas") }
        awaitFrames("the menu showed no Sides category", root) { shownText(root, "Sides") }
        awaitFrames("the menu showed no Margherita", root) { shownText(root, "Margherita") }
        awaitFrames("the menu showed no Margherita price", root) { shownText(root, "\$18.00") }
    }
}
