/*
 * Wraps each link in a browsable VIEW intent and checks that the manifest resolves it to
 * GlobalDeepLinkDispatcherActivity. It then launches the dispatcher and collects every activity it
 * starts. open reduces those intents to resolved class names, while tests that need data, extras
 * or selectors use openIntents directly. Only the order test needs the backend stub and a
 * signed-in customer, and it starts and stops the stub itself.
 */
package com.renvalio.links

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.Country
import app.config.DeepLinkSchemes
import com.renvalio.app.AppStartTest
import com.renvalio.app.signInAsAroha
import com.renvalio.orders.ui.main.OrdersActivity
import com.renvalio.reviews.ui.ReviewsDeepLinkActivity
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.stub.backend.BackendStub
import deeplink.SearchIntentParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Web and app-scheme links reach the dispatcher through the manifest and open the screen they name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class DeepLinksTest {

    /**
     * A getter, so the context is looked up on each use rather than once when the instance is
     * built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The NZ app scheme, used to build the custom-scheme links below.
     */
    private val appScheme = DeepLinkSchemes(Country.NZ).schemeForCountry()

    @Test
    fun linksOpenTheScreensTheyName() {
        assertEquals(listOf(SearchResultsActivity::class.java.name), open("https://www.mealhub-nz.example/area/1010"))
        assertEquals(listOf(SearchResultsActivity::class.java.name), open("$appScheme://search?postcode=1010"))
        // contains rather than equality: the help link may start more than one activity, and only
        // the help centre's presence is checked.
        assertTrue(open("https://www.mealhub-nz.example/help").contains("com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity"))
        assertEquals(listOf("com.renvalio.authorization.ui.activity.AccountActivity"), open("https://www.mealhub-nz.example/account/login"))
        assertEquals(listOf("com.renvalio.bottomnavigation.settings.ui.MainSettingsActivity"), open("$appScheme://app-settings"))
    }

    @Test
    fun restaurantWebLinksOpenItsMenuAndReviewsAndDineInGoesToTheBrowser() {
        val menu = openIntents("https://www.mealhub-nz.example/restaurants-harbour-slice-pizza/menu").first()
        assertEquals("menu", menu.data?.host)
        assertEquals("harbour-slice-pizza", menu.data?.getQueryParameter("restaurantSeoName"))
        // take(1) checks only the first activity started and ignores any later ones.
        assertEquals(listOf(ReviewsDeepLinkActivity::class.java.name), open("https://www.mealhub-nz.example/restaurants-harbour-slice-pizza/reviews").take(1))
        val dineIn = openIntents("https://www.mealhub-nz.example/dine-in-harbour-slice-pizza/menu").single()
        // Dine-in links leave the app: the started intent carries a selector with the browser
        // category, and the original link as its data, both compared as one pair.
        assertEquals(setOf(Intent.CATEGORY_APP_BROWSER) to "https://www.mealhub-nz.example/dine-in-harbour-slice-pizza/menu", dineIn.selector?.categories to dineIn.dataString)
    }

    @Test
    fun aWebPageWithoutAScreenOpensInTheBrowser() {
        val page = openIntents("https://www.mealhub-nz.example/about-us").single()
        assertEquals(Intent.ACTION_VIEW to "https://www.mealhub-nz.example/about-us", page.action to page.dataString)
    }

    @Test
    fun aSearchLinkKeepsAnAmpersandInItsSearchTerm() {
        val serp = openIntents("$appScheme://search?postcode=1010&q=fish%20%26%20chips").single()
        // %26 is an encoded ampersand inside q; the parsed pre-filter must keep it as a literal
        // character, not split the query at it.
        assertEquals("fish & chips", SearchIntentParser.parse(serp).preFilter)
    }

    @Test
    fun orderLinkOpensTheSignedInUsersOrder() {
        val backend = BackendStub.start(9999)
        try {
            signInAsAroha()
            val details = openIntents("$appScheme://order?orderID=o-900001").single()
            assertEquals(OrdersActivity::class.java.name to "o-900001", targetOf(details) to details.getStringExtra("orderId"))
        } finally {
            backend.stop()
        }
    }

    /**
     * Uses what the package manager resolves from the manifest; when resolution gives null, it
     * falls back to the intent's explicit component class name.
     */
    private fun targetOf(intent: Intent) =
        app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: intent.component?.className

    private fun open(link: String): List<String?> = openIntents(link).map { targetOf(it) }

    private fun openIntents(link: String): List<Intent> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(GlobalDeepLinkDispatcherActivity::class.java.name, targetOf(intent))
        val dispatcher = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, intent).setup()
        val started = mutableListOf<Intent>()
        // Up to 200 rounds with a 20 ms sleep each, about four seconds in all. It returns as soon
        // as at least one intent has been started and the dispatcher is finishing, and otherwise
        // returns whatever was collected.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Drains the shadow's queue: each read removes one intent, and the Elvis break ends
            // the loop once nextStartedActivity returns null.
            while (true) started += shadowOf(app).nextStartedActivity ?: break
            if (started.isNotEmpty() && dispatcher.get().isFinishing) return started
            Thread.sleep(20)
        }
        return started
    }
}
