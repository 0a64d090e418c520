/*
 * Signs in, then redeems one gift card code twice against a backend stub that the test starts on
 * port 9999 and stops in @After. Each redeem builds a new GiftCardsActivity from the same route
 * and waits for the code details text before typing. It then taps redeem and waits for the view
 * named by the answer argument to show non-empty text. Views are found by resource name at run
 * time through shown, which looks up the id and returns the first visible view in the window with
 * that id. The first answer must be the credit message and the second the refusal.
 */
package com.renvalio.giftcards

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.signInAsAroha
import com.renvalio.app.views
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity
import com.renvalio.stub.backend.BackendStub
import giftcards.GiftCardsDestination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Gift cards (dispatcher://gift-cards): the signed-in user's code redeemed by the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class GiftCardsTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aCodeIsRedeemedOnceAndRefusedTheSecondTime() {
        // Signing in comes before the screen is built, so the screen is set up with the user
        // already present.
        signInAsAroha()
        val route = GiftCardsDestination().toIntent(ApplicationProvider.getApplicationContext())

        assertEquals("$25.00 has been added to your account credit.", redeem(route, "gft7hk2mn4px", "gift_cards_success_message"))
        // The second attempt sends the same letters in upper case, and the expected answer appears
        // in a different view from the success message.
        assertEquals("This code isn't valid or has already been used.", redeem(route, "GFT7HK2MN4PX", "gift_cards_redemption_message"))
    }

    private fun redeem(route: android.content.Intent, code: String, answer: String): String {
        val screen = Robolectric.buildActivity(GiftCardsActivity::class.java, route).setup().get()
        // Waiting for the code details shows that the page has loaded before the code is typed in.
        awaitOnMainLooper("the page showed no code details") { shown<TextView>(screen, "gift_cards_code_details")?.text?.takeIf { it.isNotEmpty() } }
        shown<EditText>(screen, "gift_cards_code_input")!!.setText(code)
        shown<Button>(screen, "gift_cards_redeem_button")!!.performClick()
        // The answer is read from whichever view id the caller names, and blank text counts as not
        // shown yet, so the wait goes on.
        return awaitOnMainLooper("the server's answer was not shown") { shown<TextView>(screen, answer)?.text?.toString()?.takeIf { it.isNotEmpty() } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> shown(activity: Activity, name: String): T? {
        // getIdentifier returns 0 for an unknown name; no view carries id 0, so the result is null
        // and the caller's !! or wait fails.
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        // The isShown filter skips hidden views with the same id; the unchecked cast means a wrong
        // T fails only where the caller uses the view.
        return views(activity.window.decorView).firstOrNull { it.id == id && it.isShown } as T?
    }
}
