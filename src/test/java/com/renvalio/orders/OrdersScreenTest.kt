package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.goOnline
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.signInAsAroha
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import com.renvalio.orders.ui.main.OrdersActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The orders tab, opened by its route for the signed-in user, on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class)
class OrdersScreenTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun pastOrderOpensItsDetailsAndReceipt() {
        signInAsAroha()
        goOnline()
        pauseFrames()
        val controller = Robolectric.buildActivity(OrdersActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders"))).setup()
        val window = controller.get().window.decorView
        try {
            val order = awaitFrames("the list showed no orders", window) {
                // Takes the first node with any text that contains the restaurant's name, which is
                // the order's row in the list.
                semanticsNodes(window).firstOrNull { node -> texts(node).any { it.contains("Ponsonby Dumpling House") } }
            }
            click(order)

            // The details open in the same window and are recognised by their restaurant name tag.
            val name = awaitFrames("the order's details did not open", window) { taggedNodes(window, "order_details_restaurant_name").firstOrNull() }
            assertEquals(listOf("Ponsonby Dumpling House"), texts(name))
            click(taggedNodes(window, "order_details_receipt").first())

            // Waits for the receipt's own restaurant name tag before its texts are read.
            awaitFrames("the receipt did not open", window) { taggedNodes(window, "order_detailed_restaurant_name").firstOrNull() }
            val receipt = semanticsNodes(window).flatMap { texts(it) }
            // The failure message is the receipt's whole text list, so a failure shows what was
            // drawn. Both amounts only need to appear somewhere.
            assertTrue(receipt.toString(), receipt.containsAll(listOf("\$48.00", "\$2.99")))
            // The first sub item's total carries index 0 in its tag and reads $3, without cents.
            assertEquals(listOf("\$3"), texts(taggedNodes(window, "receipt_menu_sub_item_total_price0").first()))
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
