/*
 * Drives the view-based ReviewOrderActivity for past order o-900002 at restaurant 10001. Both ids
 * arrive as string extras under the keys the activity is started with, and the test sets each
 * rating bar directly. Submit stays disabled while only the food quality is rated, so the delivery
 * time rating is set before the click. Success is the ReviewSubmittedDialog appearing under its
 * tag.
 */
package com.renvalio.orders

import android.content.Intent
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.goOnline
import com.renvalio.app.signInAsAroha
import com.renvalio.orders.ui.reviews.ReviewOrderActivity
import com.renvalio.orders.ui.reviews.ReviewSubmittedDialog
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older rating screen sends a past order's ratings to the LOCAL server through the orders service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class ReviewOrderTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aRatedOrderIsSentAndThanked() {
        signInAsAroha()
        goOnline()
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReviewOrderActivity::class.java)
            .putExtra("com.renvalio.orders.ui.reviews.extras.ORDER_ID", "o-900002")
            .putExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.EXTRA_RESTAURANT_ID", "10001")
        val controller = Robolectric.buildActivity(ReviewOrderActivity::class.java, intent).setup()
        val activity = controller.get()
        try {
            val submit = activity.findViewById<Button>(R.id.review_submit)
            // Setting rating directly does the same as a user's drag. A rating of 4 gives the
            // descriptor Good.
            activity.findViewById<RatingBar>(R.id.review_order_food_quality).rating = 4f
            assertEquals("Good", activity.findViewById<TextView>(R.id.tv_descriptor_food_quality_review).text.toString())
            // One of the two ratings is not enough to enable submitting.
            assertFalse(submit.isEnabled)
            activity.findViewById<RatingBar>(R.id.review_order_delivery_time).rating = 5f
            // performClick runs the button's handler straight away, and the ratings then go to the
            // stub backend.
            submit.performClick()

            // The server answers a review only once per finished order; the thanks follow its answer.
            awaitOnMainLooper("the review was not thanked for") {
                // Stays null until the dialog fragment is added under its tag.
                activity.supportFragmentManager.findFragmentByTag(ReviewSubmittedDialog.TAG)
            }
        } finally {
            // Runs even when the wait fails, so the activity is torn down before the stub is
            // stopped.
            controller.pause().stop().destroy()
        }
    }
}
