/*
 * Checks that a data push about an order, handed to JEFirebaseMessagingService, makes an already
 * open HelpCentreActivity show a later status for that order. The stub backend reads its time from
 * a movable clock. The test first waits for the status that the starting time gives. It then moves
 * the clock on, delivers the push and waits for the new status, so the change in the label follows
 * both the clock move and the push.
 */
package com.renvalio.notifications

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.goOnline
import com.renvalio.app.signInAsAroha
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/** A push about an order, received by the manifest's messaging service, refreshes the open help centre. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class OrderPushTest {

    /**
     * A clock whose instant is whatever now holds, so the test can jump the stub's time. The field
     * is volatile because the stub may read it on another thread than the one the test writes
     * from.
     */
    private class MovableClock(@Volatile var now: Instant) : Clock() {
        override fun getZone(): ZoneId = ZoneId.of("UTC")
        /**
         * Returns itself rather than a copy, so any clock derived from it still follows later
         * writes to now.
         */
        override fun withZone(zone: ZoneId?): Clock = this
        override fun instant(): Instant = now
    }

    /** o-900001, Aroha's latest order: a delivery placed at 18:40 with a 35 minute estimate. */
    private val placed = ZonedDateTime.parse("2024-05-10T18:40:00+12:00").toInstant()
    /**
     * Five minutes after the order was placed (18:45), well inside the 35 minute estimate, the
     * help centre is expected to read In progress.
     */
    private val clock = MovableClock(placed.plusSeconds(5 * 60))
    private val backend = BackendStub.start(9999, clock)

    /**
     * JUnit builds a new instance for each test, so each test starts its own stub in the field
     * initialiser and this stops it.
     */
    @After
    fun stopBackend() = backend.stop()

    @Test
    fun orderPushRefreshesTheHelpCentresOrderStatus() {
        signInAsAroha()
        goOnline()
        val centre = Robolectric.buildActivity(HelpCentreActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://help"))).setup().get()
        val status = centre.findViewById<TextView>(R.id.labelOrderStatus)
        // The screen must show the first status before the clock moves, so the later check cannot
        // pass on the screen's first load.
        awaitOnMainLooper("the help centre showed no order status") { status.text.toString().takeIf { it == "In progress" } }

        // Twenty minutes in (19:00), still before the estimate runs out, the order is expected to
        // be On its way.
        clock.now = placed.plusSeconds(20 * 60)
        // The service is created by Robolectric and onMessageReceived is called directly. The
        // entityType and orderId data keys name the order that the refresh is for.
        Robolectric.buildService(JEFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm").addData("entityType", "Order").addData("orderId", "o-900001").build())

        awaitOnMainLooper("the push did not refresh the order status") { status.text.toString().takeIf { it == "On its way" } }
    }
}
