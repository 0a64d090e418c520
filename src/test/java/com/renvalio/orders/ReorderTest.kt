/*
 * Follows a reorder across three activities. The orders list and details run in OrdersActivity,
 * the Reorder action starts ReorderActivity, and ReorderActivity starts MenuActivity and finishes.
 * Each start is taken from the Robolectric shadow's next started intent and used to build the next
 * activity by hand. The test checks the deep link host of each intent and, for the menu, the
 * restaurant's seo name. Finally, the basket fragment's view is searched for the order's two items
 * and the total.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.goOnline
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.signInAsAroha
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import com.renvalio.app.views
import com.renvalio.menu.ui.BasketFragment
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.orders.ui.main.OrdersActivity
import com.renvalio.reorder.ReorderActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Reorder from a past order's details on the LOCAL server; the screen is tall enough to show the details' actions.
 * The menu the reorder opens shows the new basket: the order's lines, less the restaurant's 20% over $30.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h3000dp")
class ReorderTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    /**
     * Matches a shown TextView whose whole text equals the given text, so hidden copies, and
     * longer labels that contain the text, are skipped.
     */
    private fun shownText(root: View, text: String) =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    @Test
    fun reorderFromTheDetailsOpensTheRestaurantsMenuWithTheOrdersBasket() {
        signInAsAroha()
        goOnline()
        pauseFrames()
        val controller = Robolectric.buildActivity(OrdersActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders"))).setup()
        val window = controller.get().window.decorView
        try {
            click(awaitFrames("the list showed no pizza order", window) { semanticsNodes(window).lastOrNull { node -> texts(node).any { it.contains("Harbour Slice Pizza") } } })
            // Picks the details action whose texts include Reorder.
            click(awaitFrames("the details showed no Reorder action", window) { taggedNodes(window, "order_details_action").firstOrNull { "Reorder" in texts(it) } })
            // The action starts a new activity, and that activity's intent carries the reorder
            // deep link.
            val reorder = awaitFrames("Reorder started nothing", window) { shadowOf(controller.get()).nextStartedActivity }
            assertEquals("reorder", reorder.data?.host)

            val reordering = Robolectric.buildActivity(ReorderActivity::class.java, reorder).setup()
            // No root is passed because nothing on the ReorderActivity screen is searched; the
            // wait only polls for the started intent.
            val menu = awaitFrames("the reorder opened no menu") { shadowOf(reordering.get()).nextStartedActivity }
            assertEquals("menu", menu.data?.host)
            assertEquals("harbour-slice-pizza", menu.data?.getQueryParameter("restaurantSeoName"))
            // ReorderActivity must be finishing once it has started the menu.
            assertTrue(reordering.get().isFinishing)

            val menuScreen = Robolectric.buildActivity(MenuActivity::class.java, menu).setup().get()
            val root = menuScreen.window.decorView
            // Waits until the basket fragment is attached and has a view. The lines below then
            // search that view instead of the whole window.
            val basket = awaitFrames("the menu opened no basket", root) { menuScreen.supportFragmentManager.fragments.filterIsInstance<BasketFragment>().firstOrNull()?.view }
            awaitFrames("the basket showed no Margherita line", root) { shownText(basket, "Margherita") }
            awaitFrames("the basket showed no Garlic Bread line", root) { shownText(basket, "Garlic Bread") }
            // With the restaurant's 20% off, a total of $24.80 matches a basket of $31.00 before
            // the discount, which is over the $30 threshold.
            awaitFrames("the basket showed no \$24.80 total", root) { shownText(basket, "\$24.80") }
        } finally {
            // Only the orders activity is torn down here; the reorder and menu activities are left
            // as built.
            controller.pause().stop().destroy()
        }
    }
}
