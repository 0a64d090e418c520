/*
 * Rates a past Harbour Slice Pizza order from its details. The test opens the orders list, picks
 * the order, taps Leave a review, clicks the node tagged rating_star_4 in each of the form's two
 * rows, and submits. It then waits for the thanks dialog, searched in the latest dialog's own
 * window, and for the details to show the review title and the reviewer's name. The activity is
 * torn down in a finally block.
 */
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Rating a past order from its details on the LOCAL server; the screen is tall enough to show the details' actions. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h3000dp")
class RateOrderTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aSubmittedRatingIsKeptAndShownAsTheOrdersReview() {
        signInAsAroha()
        goOnline()
        pauseFrames()
        val controller = Robolectric.buildActivity(OrdersActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders"))).setup()
        val window = controller.get().window.decorView
        try {
            // lastOrNull picks the last node whose texts mention the pizza restaurant.
            click(awaitFrames("the list showed no pizza order", window) { semanticsNodes(window).lastOrNull { node -> texts(node).any { it.contains("Harbour Slice Pizza") } } })
            // Picks the action among the details' actions whose texts include Leave a review.
            click(awaitFrames("the details offered no review", window) { taggedNodes(window, "order_details_action").firstOrNull { "Leave a review" in texts(it) } })

            // Two nodes with this tag mean that both rating rows are drawn.
            val stars = awaitFrames("the review form did not open", window) { taggedNodes(window, "rating_star_4").takeIf { it.size == 2 } }
            click(stars[0])
            // The lambda returns Unit, which is never null, so the wait ends at its first check
            // and lets frames pass before the next click.
            awaitFrames("the first rating was not taken", window) { Unit }
            // The tag is looked up again because the nodes may be replaced after the first click.
            click(taggedNodes(window, "rating_star_4")[1])
            awaitFrames("the second rating was not taken", window) { Unit }
            click(taggedNodes(window, "submit_button_tag").single())

            // The thanks dialog has its own window, so its nodes are searched from the latest
            // dialog's decor view, not from the activity's window.
            awaitFrames("no thanks for the review", window) { ShadowDialog.getLatestDialog()?.window?.decorView?.let { taggedNodes(it, "order_details_dialog").firstOrNull() } }
            val review = awaitFrames("the details showed no review", window) { taggedNodes(window, "order_review_title").firstOrNull() }
            assertEquals(listOf("Your review"), texts(review))
            assertEquals(listOf("Aroha"), texts(taggedNodes(window, "order_reviewer_name").single()))
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
