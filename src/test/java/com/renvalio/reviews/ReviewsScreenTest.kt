/*
 * Opens the reviews activity from its deep link with the restaurant's id and name as extras. It
 * forces the RecyclerView to lay out on each poll and collects the review text of each row until
 * some appear, then checks their order.
 */
package com.renvalio.reviews

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.reviews.ui.ReviewsActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The reviews screen, opened by its route, lists the restaurant's reviews from the server, newest first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class)
class ReviewsScreenTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun reviewsOfTheRestaurantAreListedNewestFirst() {
        // The restaurant is passed only through these extras; the URI carries none.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://reviews"))
            .putExtra("restaurantId", "10001")
            .putExtra("restaurantName", "Harbour Slice Pizza")
        val reviews = Robolectric.buildActivity(ReviewsActivity::class.java, intent).setup().get()
        val list = reviews.findViewById<RecyclerView>(R.id.recyclerView)

        val comments = awaitOnMainLooper("the reviews screen listed no reviews") {
            // measure(0, 0) passes UNSPECIFIED specs. The fixed 1080×4000 layout makes the
            // RecyclerView create child rows for the bound items, so they can be read below.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.reviewTextView)?.text?.toString() }
                .takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Best margherita in town.", "Great crust, a bit slow on a Friday.", "Hawaiian done right."), comments)
    }
}
