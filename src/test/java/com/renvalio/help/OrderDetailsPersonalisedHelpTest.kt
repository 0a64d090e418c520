/*
 * Hosts the personalised-help fragment in a bare FragmentActivity, with the customer signed in and
 * online and the local backend stub running. The test clicks the help label, then polls the main
 * looper until the buttons container shows visible buttons. It checks the button titles in their
 * on-screen order, taps the first one, and reads the activity the application started from
 * Robolectric's shadow.
 */
package com.renvalio.help

import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.goOnline
import com.renvalio.app.signInAsAroha
import com.renvalio.helpcentre.model.OrderWrapper
import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The order details' personalised help, hosted on its own: opening "Can we help?" for a confirmed
 * order of the signed-in customer shows the order's help actions from the consumer-help
 * customisation, and a button carries its action out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class OrderDetailsPersonalisedHelpTest {

    /**
     * Started as the instance is built, and JUnit builds a new instance for each test method, so
     * each test gets a fresh stub; stopBackend releases it afterwards.
     */
    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun openedHelpShowsTheOrdersActionsAndAnArticleButtonOpensTheArticle() {
        // Both steps run before the fragment is created and attached, so the fragment starts with
        // the customer already signed in and online.
        signInAsAroha()
        goOnline()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val help = OrderDetailsPersonalisedHelpFragment.createInstance(false, true, OrderWrapper("o-900001"), false)
        // commitNow attaches the fragment synchronously, so requireView on the next line finds a
        // view instead of throwing.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, help).commitNow()

        help.requireView().findViewById<View>(R.id.label_can_we_help).performClick()

        val buttons = help.requireView().findViewById<LinearLayout>(R.id.ll_buttons_container)
        // takeIf turns an empty title list into null, so the poll keeps waiting until at least one
        // shown button exists instead of returning an empty list.
        val titles = awaitOnMainLooper("order help showed no actions") {
            buttons.children.filterIsInstance<Button>().filter { it.isShown }.map { it.text.toString() }.toList().takeIf { it.isNotEmpty() }
        }
        assertEquals(
            listOf("Where is my order?", "Items were missing from my order", "Something is missing from my order", "Chat with us", "My order is late"),
            titles,
        )
        buttons.children.filterIsInstance<Button>().first { it.text.toString() == "Where is my order?" }.performClick()
        // nextStartedActivity removes the intent from the application shadow's queue as it reads
        // it, so this returns the launch made by the article button.
        val started = shadowOf(ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()).nextStartedActivity
        assertEquals(Uri.parse("dispatcher://help_article?articleId=360001"), started.data)
    }
}
