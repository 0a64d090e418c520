/*
 * Sets the global readiness signal to false and creates a screen from a reorder deep link. That
 * screen must hand off to ProcessDeathActivity and finish. The test then builds
 * ProcessDeathActivity from that hand-off intent and checks that it starts nothing until readiness
 * turns true, and then starts an intent carrying the original deep link's data.
 */
package com.renvalio.process.death

import android.content.Intent
import android.net.Uri
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.process.death.api.internal.ProcessDeathActivity
import com.renvalio.reorder.ReorderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import startup.gate.ReadinessSignal

/** The process-death guard: a screen started before the app is ready waits behind ProcessDeathActivity until it is. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class ProcessDeathGuardTest {

    @Test
    fun aScreenStartedBeforeTheAppIsReadyStartsOnceItIs() {
        val reorder = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://reorder?orderId=1"))
        // ReadinessSignal is shared across tests, so the finally block sets it back to true even
        // when an assertion fails.
        ReadinessSignal.setReady(false)
        try {
            // Only create() is run, so the reroute and the finish are already in place after
            // onCreate.
            val guarded = Robolectric.buildActivity(ReorderActivity::class.java, reorder).create().get()
            val reroute = shadowOf(guarded).nextStartedActivity
            assertEquals(ProcessDeathActivity::class.java.name, reroute.component?.className)
            assertTrue(guarded.isFinishing)

            val waiting = Robolectric.buildActivity(ProcessDeathActivity::class.java, reroute).setup().get()
            // While not ready, nothing may be started.
            assertNull(shadowOf(waiting).nextStartedActivity)
            ReadinessSignal.setReady(true)
            // The start follows the signal through the main looper, so the test polls for it.
            val started = awaitOnMainLooper("the guard started nothing once ready") { shadowOf(waiting).nextStartedActivity }
            // The started intent must keep the deep link's data, here the order id query.
            assertEquals(reorder.data, started.data)
        } finally {
            ReadinessSignal.setReady(true)
        }
    }
}
