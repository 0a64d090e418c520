/*
 * Drives the ID verification screen under Robolectric against a stub backend on port 9999 and
 * reads the result the screen finishes with. One test signs in, waits for the captured ID image,
 * presses the view named backend and expects RESULT_OK with the verified flag set and no error.
 * The other test skips sign-in and expects the FailedToLoadToken error. The helpers open the
 * screen from its request intent, pump the main looper until the activity finishes, and look up
 * shown views by resource name.
 */
package com.privomex.age

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.privomex.age.verification.prinovo.views.activities.IdVerificationActivity
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.signInAsAroha
import com.renvalio.app.views
import com.renvalio.checkout.ageverification.IdVerificationError
import com.renvalio.stub.backend.BackendStub
import idverification.IdVerificationRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * ID verification at checkout (dispatcher://id-verification, IdVerificationRequest): the document
 * SDK's stand-in captures an ID, the user sends it, and the LOCAL server's check decides the result
 * that checkout reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class IdVerificationTest {

    /**
     * The stub is started when the test instance is built, so each test gets its own stub, and the
     * After hook stops it.
     */
    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aCapturedIdThatPassesTheCheckReturnsVerified() {
        signInAsAroha()
        val screen = open()

        // On timeout, the failure message says whether the screen is finishing and lists its
        // fragments and their child fragments, to show which page was up instead of the image.
        runCatching { awaitOnMainLooper("") { shown<ImageView>(screen, "id_front_iv")?.drawable } }.onFailure {
            val pages = screen.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            throw AssertionError("the captured ID was not shown; finishing ${screen.isFinishing}, pages $pages")
        }
        // The id is resolved by name at run time, and the !! fails the test if no shown view has
        // it.
        shown<View>(screen, "backend")!!.performClick()

        // The result is polled after a 6 s wait.
        val result = awaitFinished(screen, 15_000)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.extras!!.getBoolean("com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED"))
        assertNull(result.resultIntent.extras!!.getParcelable<IdVerificationError>("com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED_ERROR"))
    }

    @Test
    fun withoutASignedInUserTheTokenFailsAndCheckoutIsToldSo() {
        val screen = open()

        // No capture or tap happens here, so the screen must finish on its own within 5 s.
        val result = awaitFinished(screen, 5_000)
        assertFalse(result.resultIntent.extras!!.getBoolean("com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED"))
        assertEquals(
            IdVerificationError.FailedToLoadToken,
            result.resultIntent.extras!!.getParcelable<IdVerificationError>("com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED_ERROR"),
        )
    }

    private fun open(): IdVerificationActivity {
        val route = IdVerificationRequest().toIntent(ApplicationProvider.getApplicationContext())
        // setup() moves the activity through create, start and resume, so it is on screen when
        // returned.
        return Robolectric.buildActivity(IdVerificationActivity::class.java, route).setup().get()
    }

    /**
     * Idles the main looper, then sleeps 50 ms, until the activity is finishing or the deadline
     * passes. With 5_000 that is at most about 100 rounds plus the idle time. The returned shadow
     * holds the resultCode and resultIntent the activity set.
     */
    private fun awaitFinished(screen: Activity, millis: Long): org.robolectric.shadows.ShadowActivity {
        val deadline = System.currentTimeMillis() + millis
        while (!screen.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("the screen did not finish", screen.isFinishing)
        return shadowOf(screen)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> shown(activity: Activity, name: String): T? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return views(activity.window.decorView).firstOrNull { it.id == id && it.isShown } as T?
    }
}
