/*
 * Follows the order confirmation screen, opened through OrderStatusDestination for order o-900001,
 * while the stub backend's time moves on. The test waits for Order placed on the node tagged
 * order_details_status, moves the clock, and then waits for On its way on the same open screen.
 * The activity is torn down in a finally block, so a failed wait still stops it before the stub is
 * stopped after the test.
 */
package com.renvalio.orders

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.goOnline
import com.renvalio.app.pauseFrames
import com.renvalio.app.signInAsAroha
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import com.renvalio.orders.ui.main.OrdersActivity
import com.renvalio.stub.backend.BackendStub
import orderstatus.OrderStatusDestination
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/** The order confirmation that checkout opens (OrderStatusDestination), following the order live on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class)
class OrderStatusTest {

    /** The server's clock, moved on by the test. */
    private class MovableClock(@Volatile var now: Instant) : Clock() {
        override fun getZone(): ZoneId = ZoneId.of("UTC")
        /**
         * Returns itself, so a clock derived with another zone still follows now.
         */
        override fun withZone(zone: ZoneId?): Clock = this
        override fun instant(): Instant = now
    }

    /** o-900001: a delivery placed at 18:40 with a 35 minute estimate. */
    private val placed = ZonedDateTime.parse("2024-05-10T18:40:00+12:00").toInstant()
    /**
     * Five minutes after the order was placed, when the confirmation is expected to read Order
     * placed.
     */
    private val clock = MovableClock(placed.plusSeconds(5 * 60))
    private val backend = BackendStub.start(9999, clock)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun confirmationMovesOnWithTheOrdersStatus() {
        signInAsAroha()
        goOnline()
        pauseFrames()
        val route = OrderStatusDestination("o-900001", true).toIntent(ApplicationProvider.getApplicationContext())
        val controller = Robolectric.buildActivity(OrdersActivity::class.java, route).setup()
        val window = controller.get().window.decorView
        // Gives the status node's texts, or null while the node is missing or empty, so
        // awaitFrames keeps polling.
        fun status(window: View) = taggedNodes(window, "order_details_status").firstOrNull()?.let { texts(it) }?.takeIf { it.isNotEmpty() }
        try {
            assertTrue(awaitFrames("the confirmation showed no status", window) { status(window) }.contains("Order placed"))
            // Twenty minutes in, still inside the 35 minute estimate.
            clock.now = placed.plusSeconds(20 * 60)
            // The screen is not reopened, so it must pick up the change on its own.
            awaitFrames("the status did not move on to the courier", window) { status(window)?.takeIf { it.contains("On its way") } }
        } finally {
            // Runs even when a wait fails, so the activity stops before stopBackend stops the
            // stub.
            controller.pause().stop().destroy()
        }
    }
}
