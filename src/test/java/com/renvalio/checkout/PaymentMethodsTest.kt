/*
 * Tests the payment step of the checkout with its one-app form on, under Robolectric and against a
 * local backend with a fixed clock. withOneAppCheckout reads the "checkout_one_app_enabled" switch
 * as true, signs in and opens the checkout; choosePayment drives the payment methods screen and
 * hands its result back; payByCard adds the provider's web page, whose return link is given to the
 * web view's client. Screens are found by Compose test tags and semantics text rather than view
 * ids. Each started intent is taken from the shadow, built into its own activity and answered with
 * receiveResult, since Robolectric does not chain activities.
 */
package com.renvalio.checkout

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.payment.PaymentPartnersViewModel
import app.payment.state.PaymentPartnersState
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.goOnline
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.signInAsAroha
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import com.renvalio.app.views
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.paymentproviders.view.activities.InitiateOnlinePaymentWebViewActivity
import com.renvalio.checkout.paymentproviders.view.activities.PaymentProvidersActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

/** On the one-app checkout form, the payment choice opens the server's payment methods, and a card payment is taken (or declined) on the provider's page in a web view. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class PaymentMethodsTest {

    /**
     * A fixed clock keeps the backend's time-dependent answers the same on every run.
     */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    /**
     * Stopping after each test frees the port for the next test's backend.
     */
    @After
    fun stopBackend() = backend.stop()

    @Test
    fun thePaymentChoiceListsTheServersMethodsAndCheckoutShowsTheOneChosen() = withOneAppCheckout { checkout, window ->
        choosePayment(checkout, window, "Cash")
    }

    @Test
    fun theMethodChosenBeforeIsConfirmedAgainWithoutATap() = withOneAppCheckout { checkout, window ->
        choosePayment(checkout, window, "Cash")
        // The second pass finds Cash already chosen, so the confirm button is enabled without
        // tapping it.
        choosePayment(checkout, window, "Cash", tap = false)
    }

    @Test
    fun aCardPaymentIsTakenOnTheProvidersPageAndEndsOnTheOrderStatus() = withOneAppCheckout { checkout, window ->
        payByCard(checkout, window)
        // A paid order moves the checkout on to the orders screen with the server's "o-" order id.
        val status = awaitFrames("the paid order opened nothing", window) { shadowOf(checkout).nextStartedActivity }
        assertEquals("orders", status.data?.host)
        assertTrue(status.getStringExtra("orderId").orEmpty().startsWith("o-"))
    }

    @Test
    fun aCardPaymentTheProviderDeclinesIsShownOnCheckoutAndNoOrderIsPlaced() = withOneAppCheckout(acceptPayments = false) { checkout, window ->
        payByCard(checkout, window)
        // With payments declined, the checkout shows the failure dialog instead of moving on.
        val dialog = awaitFrames("the declined payment showed nothing", window) {
            checkout.supportFragmentManager.findFragmentByTag("TAG_ONLINE_PAYMENT_FAILED") as? DialogFragment
        }
        val shown = views(dialog.dialog?.window?.decorView ?: dialog.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(shown.toString(), "Payment failed" in shown)
        // No started activity and a checkout that is not finishing show no order was placed.
        assertNull(shadowOf(checkout).nextStartedActivity)
        assertFalse(checkout.isFinishing)
    }

    /** Chooses a card, orders, and lets the provider's page send the web view back to the app; checkout gets the payment screen's result. */
    private fun payByCard(checkout: CustomerDetailsActivity, window: View) {
        // Card sends the order to the provider's page instead of placing it straight away.
        choosePayment(checkout, window, "Card")
        // The order button is a Compose node found by its test tag.
        click(awaitFrames("no order button", window) { taggedNodes(window, "button_order_and_pay_tag").firstOrNull() })
        val page = awaitFrames("the card payment opened no provider's page", window) { shadowOf(checkout).nextStartedActivity }
        assertEquals("checkout-initiate-payment-web-view", page.data?.host)
        // A copy of the page intent builds the web view screen, keeping the original for
        // receiveResult.
        val payment = Robolectric.buildActivity(InitiateOnlinePaymentWebViewActivity::class.java, Intent(page)).setup()
        try {
            val root = payment.get().window.decorView
            // The wait ends once a web view has loaded a URL.
            val webView = awaitFrames("the provider's page was not loaded", root) {
                views(root).filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl != null }
            }
            // The provider's page charges the card (or declines) and sends the browser back to the payment's return URL.
            val back = Uri.parse(Regex("href=\"([^\"]+)\"").find(URL(shadowOf(webView).lastLoadedUrl).readText())!!.groupValues[1])
            // Returning true means the web view client handles the return URL itself rather than
            // loading it.
            assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, ReturnRequest(back)))
            awaitFrames("the payment screen stayed open", root) { payment.get().isFinishing.takeIf { it } }
            // The payment screen's result reaches the checkout, which then shows the outcome.
            shadowOf(checkout).receiveResult(page, shadowOf(payment.get()).resultCode, shadowOf(payment.get()).resultIntent)
        } finally {
            payment.pause().stop().destroy()
        }
    }

    /** Taps the checkout's payment choice, picks [method] among the server's methods (or, without [tap], confirms the one already chosen) and waits until checkout shows it. */
    private fun choosePayment(checkout: CustomerDetailsActivity, window: View, method: String, tap: Boolean = true) {
        // The payment choice is a Compose node tagged text_payment_choice_tag.
        click(awaitFrames("checkout showed no payment choice", window) { taggedNodes(window, "text_payment_choice_tag").firstOrNull() })
        val opened = awaitFrames("the payment choice opened nothing", window) { shadowOf(checkout).nextStartedActivity }
        // The tap must start the payment methods screen, whose intent has the host
        // "checkout-payment-providers".
        assertEquals("checkout-payment-providers", opened.data?.host)
        val methods = Robolectric.buildActivity(PaymentProvidersActivity::class.java, Intent(opened)).setup()
        try {
            val root = methods.get().window.decorView
            val partners = ViewModelProvider(methods.get())[PaymentPartnersViewModel::class.java]
            // The view model's Loaded state marks the server's methods as fetched.
            awaitFrames("the server's payment methods did not load", root) { partners.partnerState.value as? PaymentPartnersState.Loaded }
            // Both Card and Cash must be listed before any choice is made.
            for (name in listOf("Card", "Cash")) awaitFrames("$name is not listed", root) { showing(root, name) }
            // showing returned a node during the waits above, so !! holds here.
            if (tap) click(showing(root, method)!!)
            // The confirm node counts as enabled once it carries no Disabled semantics property.
            click(awaitFrames("the confirm button stayed off", root) {
                taggedNodes(root, "button_confirm_payment_select_tag").firstOrNull { it.config.getOrNull(SemanticsProperties.Disabled) == null }
            })
            awaitFrames("the payment methods stayed open", root) { methods.get().isFinishing.takeIf { it } }
            // The chosen method comes back to the checkout as the screen's result.
            shadowOf(checkout).receiveResult(opened, shadowOf(methods.get()).resultCode, shadowOf(methods.get()).resultIntent)
        } finally {
            methods.pause().stop().destroy()
        }
        // The wait ends once the checkout's payment choice shows the chosen method's name.
        awaitFrames("checkout did not show $method", window) {
            taggedNodes(window, "text_payment_choice_tag").firstOrNull()?.takeIf { method in texts(it) }
        }
    }

    /**
     * A node matches when any of its Text semantics entries equals the text exactly.
     */
    private fun showing(root: View, text: String): SemanticsNode? =
        semanticsNodes(root).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** Opens the basket's checkout with the one-app form on (its remote switch as the feature configuration turns it on) and waits for the user's details. */
    private fun withOneAppCheckout(acceptPayments: Boolean = true, test: (CustomerDetailsActivity, View) -> Unit) {
        backend.acceptPayments(acceptPayments)
        signInAsAroha()
        goOnline()
        pauseFrames()
        val application = RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication
        // The switch must read true before the checkout opens, since it decides which form is
        // shown.
        assertTrue(application.get().basketSource.getOrLoad("checkout_one_app_enabled") { true })
        val controller = Robolectric.buildActivity(CustomerDetailsActivity::class.java, openTheBasketsCheckout()).setup()
        try {
            val window = controller.get().window.decorView
            awaitFrames("the form showed no details from the server", window) {
                // The name node's text starting with the signed-in user's first name marks the
                // details as loaded.
                taggedNodes(window, "text_customer_name_tag").firstOrNull()?.takeIf { texts(it).any { name -> name.startsWith("Aroha") } }
            }
            test(controller.get(), window)
        } finally {
            controller.pause().stop().destroy()
            // Lets the screens' last frames run, so no frame is left pending for the next test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /** The web view's request for the provider's redirect back to the app. */
    private class ReturnRequest(private val uri: Uri) : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
