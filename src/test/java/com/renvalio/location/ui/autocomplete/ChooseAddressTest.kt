/*
 * Swaps RxJava's computation scheduler for a TestScheduler before the activity exists, so
 * time-based operators on that scheduler advance only when the test moves it. The test types into
 * the auto-complete box, advances 500 ms and waits for the adapter's first suggestion. It then
 * clicks that suggestion through the item-click listener. The screen must finish with RESULT_OK,
 * and the latest recent search must hold the picked street number, street and postcode.
 */
package com.renvalio.location.ui.autocomplete

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.goOnline
import com.renvalio.location.R
import com.renvalio.location.data.autocomplete.Suggestion
import com.renvalio.location.widget.MaterialAutoCompleteTextView
import com.renvalio.stub.backend.BackendStub
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The old address chooser: typed text brings the stand-in's suggestions; the one picked becomes the most recent search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class ChooseAddressTest {

    private val backend = BackendStub.start(9999)
    /**
     * The handler is installed in the field initialiser, before the test creates the activity, so
     * computation-scheduler work created afterwards uses the TestScheduler.
     */
    private val debounce = TestScheduler().also { s -> RxJavaPlugins.setComputationSchedulerHandler { s } }

    @After
    fun stop() {
        // Reset comes before stopping the backend, so the global Rx hook is removed even if stop
        // throws.
        RxJavaPlugins.reset()
        backend.stop()
    }

    @Test
    fun pickedSuggestionIsSavedAsTheSearch() {
        goOnline()
        val screen = Robolectric.buildActivity(ChooseAddressActivity::class.java).setup().get()
        val box = screen.findViewById<MaterialAutoCompleteTextView>(R.id.auto_complete_search_box)

        box.setText("Queen")
        debounce.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        val first = await("no suggestions for Queen") { box.adapter.takeIf { it.count > 0 }?.getItem(0) as Suggestion? }
        assertEquals("1 Queen Street", first.title)
        // The listener is invoked directly with position 0, the suggestion read above; the parent
        // and view arguments are null.
        box.onItemClickListener.onItemClick(null, null, 0, 0)

        assertEquals(Activity.RESULT_OK, await("the chooser did not finish") { shadowOf(screen).resultCode.takeIf { screen.isFinishing } })
        val application = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val search = runBlocking { application.get().recentSearchStore.getLatest() }!!
        assertEquals(listOf("1", "Queen Street", "1010"), listOf(search.streetNumberOrBuilding, search.street, search.postcode))
    }

    private fun <T : Any> await(what: String, poll: () -> T?): T {
        // 50 rounds, each moving the looper clock 100 ms and sleeping 100 ms of real time.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            poll()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError(what)
    }
}
