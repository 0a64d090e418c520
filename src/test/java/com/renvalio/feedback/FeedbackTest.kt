/*
 * Tests the feedback screen end to end against a backend stub that the test starts on port 9999
 * and stops in @After. The test builds the screen from FeedbackDestination's intent and waits
 * until a FormFragment has a view. It then fills the first rating bar and the first text field
 * found by views(), and taps the send button. It passes only when the activity is finishing and
 * the latest toast thanks the user.
 */
package com.renvalio.feedback

import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.feedback2.FeedbackDestination
import com.lorrovia.sdk.ubform.sdk.form.FormFragment
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.views
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The in-app feedback form (dispatcher://feedback), loaded from and sent to the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class FeedbackTest {

    /**
     * The field is set when JUnit builds the test instance, which happens anew for each test, so
     * the stub is running before the form asks for its content.
     */
    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun feedbackFormIsLoadedAndSent() {
        val route = FeedbackDestination().toIntent(ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>())
        val screen = Robolectric.buildActivity(LorroviaFeedbackActivity::class.java, route).setup().get()

        // The fragment and its view appear later than setup(), so the lookup is retried until both
        // exist.
        val form = awaitOnMainLooper("the form did not load") { screen.supportFragmentManager.fragments.filterIsInstance<FormFragment>().firstOrNull()?.view }
        assertTrue(views(form).filterIsInstance<TextView>().any { it.text == "Tell us what you think of Renvalio" })
        // Picking the first RatingBar and the first EditText relies on the form's layout order; an
        // extra field placed earlier would get these values.
        views(form).filterIsInstance<RatingBar>().first().rating = 4f
        views(form).filterIsInstance<EditText>().first().setText("More dumplings please")
        views(form).filterIsInstance<Button>().first { it.text == "Send feedback" }.performClick()

        // takeIf turns false into null, so the wait keeps retrying until the activity calls
        // finish.
        awaitOnMainLooper("the screen did not close") { screen.isFinishing.takeIf { it } }
        assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast())
    }
}
