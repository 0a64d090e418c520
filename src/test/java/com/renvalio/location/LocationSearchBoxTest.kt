/*
 * Adds LocationFragment to a bare FragmentActivity, types an address and presses search. It then
 * waits for the started intent and reads the postcode and coordinates from its data. The second
 * test detaches and re-attaches the fragment before searching, then checks that only one activity
 * start was queued. awaitStarted moves the main looper's clock forward as it polls, so work the
 * fragment posts with a delay gets to run.
 */
package com.renvalio.location

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.location.ui.searchbox.LocationFragment
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The old home's location search box: a searched address opens the search at the stand-in's point for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class LocationSearchBoxTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun searchedAddressOpensTheSearchAtItsPoint() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, LocationFragment()).commitNow()

        host.findViewById<EditText>(R.id.location_input_edit_text).setText("1 Queen Street")
        host.findViewById<View>(R.id.location_search_button).performClick()

        val search = awaitStarted(host).data!!
        assertEquals("serp", search.host)
        assertEquals(listOf("1010", "-36.8443", "174.7668"), listOf("postcode", "latitude", "longitude").map { search.getQueryParameter(it) })
    }

    @Test
    fun recreatedBoxSearchesOnce() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val box = LocationFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, box).commitNow()
        // Detaching and attaching recreates the fragment's view on the same instance; a second
        // search triggered by the recreation would leave an extra start in the queue.
        host.supportFragmentManager.beginTransaction().detach(box).commitNow()
        host.supportFragmentManager.beginTransaction().attach(box).commitNow()

        host.findViewById<EditText>(R.id.location_input_edit_text).setText("1 Queen Street")
        host.findViewById<View>(R.id.location_search_button).performClick()

        assertEquals("serp", awaitStarted(host).data!!.host)
        // null means the queue was empty after the first intent was taken, so the search ran
        // exactly once.
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    private fun awaitStarted(host: FragmentActivity): Intent {
        // Up to 60 rounds, each moving the looper clock 300 ms and sleeping 100 ms of real time:
        // 18 s of looper time before giving up.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
            shadowOf(host).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("the search box opened nothing")
    }
}
