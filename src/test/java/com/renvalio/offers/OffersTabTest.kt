/*
 * Drives the offers area under Robolectric with native graphics on a tall screen: the Offers tab
 * from the search results, the stamp cards screen, the sign-in prompt, and the content card list
 * with its empty state. Content cards are never fetched. Each list test builds ShortNewsCard or
 * TextAnnouncementCard objects from JSON with brazeCard and pushes them into the list through the
 * subscriber that brazeSubscriber pulls out of Braze's ContentCardsFragment by reflection. Views
 * are found by resource name through shown, or by Compose semantics text, and each wait polls
 * until its lambda gives a non-null value.
 */
package com.renvalio.offers

import android.app.Activity
import android.content.ClipboardManager
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.address.AddressType
import app.address.RecentSearchAddress
import app.navigation.destinations.OffersDestination
import app.account.TelleNiaDestination
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.click
import com.renvalio.app.pauseFrames
import com.privomex.tellenia.TelleNiaActivity
import com.renvalio.app.semanticsNodes
import com.renvalio.app.signInAsAroha
import com.renvalio.app.texts
import com.renvalio.app.views
import com.braze.enums.CardKey
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.braze.ui.contentcards.ContentCardsFragment
import com.renvalio.offers.ui.OffersActivity
import com.renvalio.offers.ui.contentcards.ContentCardListFragment
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class OffersTabTest {

    /**
     * The stub's clock is fixed, so anything the stub derives from the time is the same on every
     * run.
     */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun offersTabOpensTheOffersScreenAskingASignedOutUserToLogIn() {
        // The search results are opened as if from the splash screen, for the 1010 postcode, so
        // that the bottom tabs are there to tap.
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        pauseFrames()
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = main.window.decorView
        val offersTab = awaitFrames("no Offers tab", root) {
            // Prefers the leaf node whose own text is exactly Offers, which is the tab's label. If
            // there is none, it falls back to the last node in semanticsNodes order whose texts
            // include Offers.
            semanticsNodes(root).firstOrNull { n -> texts(n).any { it == "Offers" } && n.children.isEmpty() }
                ?: semanticsNodes(root).lastOrNull { n -> texts(n).contains("Offers") }
        }
        click(offersTab)
        // The tab starts another activity instead of switching in place. nextStartedActivity stays
        // null until the click has run, so the wait polls on it.
        val opened = awaitFrames("the Offers tab opened nothing", root) { shadowOf(main).nextStartedActivity }
        assertEquals("dispatcher://offers", opened.data.toString())

        // The started intent itself is used to open OffersActivity, so the screen gets the same
        // route that the tab sent.
        val offers = Robolectric.buildActivity(OffersActivity::class.java, opened).setup().get()
        val login = awaitOnMainLooper("no sign-in prompt") { shown(offers, "scaffold_login_button") }
        // The screen must be resumed, not just created, while it shows the scaffold's log in
        // button to the signed-out user.
        assertEquals(Lifecycle.State.RESUMED, offers.lifecycle.currentState)
        assertEquals("Log in", (login as TextView).text.toString())
    }

    @Test
    fun stampCardsCountTheSignedInUsersOrdersPerRestaurant() {
        signInAsAroha()
        pauseFrames()
        // The stamp cards screen is opened through its destination's intent for the signed-in test
        // user.
        val stampCards = Robolectric.buildActivity(TelleNiaActivity::class.java, TelleNiaDestination().toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = stampCards.window.decorView
        val cards = awaitFrames("no stamp cards", root) {
            // Insets are sent again on every poll, so Compose views that the screen adds after the
            // first frame also receive them.
            giveStatusBar(root)
            // Flattens every node's texts into one list and waits until the first restaurant's
            // name appears.
            semanticsNodes(root).flatMap(::texts).takeIf { it.contains("Harbour Slice Pizza") }
        }
        // Keeps only the two restaurant names, in order and without repeats. This checks that both
        // appear and that the pizza place comes first.
        assertEquals(listOf("Harbour Slice Pizza", "Ponsonby Dumpling House"), cards.filter { it == "Harbour Slice Pizza" || it == "Ponsonby Dumpling House" }.distinct())
        // At least one card's progress line must end with the phrase about four more stamps.
        assertTrue(cards.any { it.endsWith("four more stamps until your reward.") })
    }

    /** A signed-out user's offers screen leaves its sign-in prompt once the user signs in, without reopening. */
    @Test
    fun offersScreenOfASignedOutUserDropsItsSignInPromptOnSignIn() {
        val offers = Robolectric.buildActivity(OffersActivity::class.java, OffersDestination().toIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The screen is built while signed out and is then left open, so the sign-in below happens
        // under a live screen.
        awaitOnMainLooper("no sign-in prompt") { shown(offers, "scaffold_login_button") }
        signInAsAroha()
        // shown returns null once the button is gone or hidden, so the lambda yields the activity
        // only then.
        awaitOnMainLooper("the sign-in prompt stayed after signing in") { offers.takeIf { shown(it, "scaffold_login_button") == null } }
    }

    @Test
    fun signedInUsersOffersDrawEachKindOfCardWithItsOwnView() {
        signInAsAroha()
        val offers = Robolectric.buildActivity(OffersActivity::class.java, OffersDestination().toIntent(RuntimeEnvironment.getApplication())).setup().get()
        // single also asserts that exactly one card list fragment is attached.
        val list = offers.supportFragmentManager.fragments.filterIsInstance<ContentCardListFragment>().single()
        // This is the short English weekday after today in UTC, which is the key that
        // display_times_json uses. For example, on a Monday it is Tue, so a card allowed only on
        // Tue is hidden today.
        val tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        // Six cards go in. The tomorrow-only card is expected to be dropped, so five are drawn, in
        // input order.
        val cards = listOf(
            brazeCard("Promotion_Card_1", "Two pizzas for one"),
            brazeCard("Promotion_Card_2", "Free delivery this week"),
            brazeCard("Anniversary_Card", "Happy anniversary, Aroha", "voucher_code" to "HAPPY5"),
            // The first-time customer's offer (feature_first_time_customer_card, on) names its restaurant.
            brazeCard("Restaurant_FTC_Offer", "20% off your first order", "restaurant_id" to "101", "subtitle" to "Harbour Slice Pizza"),
            brazeCard("Voucher_Card_1", "\$10 off your next order", "voucher_code" to "KIAORA10"),
            // Shown only tomorrow (its display times), so it is left out today.
            brazeCard("Promotion_Card_1", "Tomorrow's lunch deal", "display_times_json" to "{\"$tomorrow\":[{\"Start\":\"00:00\",\"End\":\"23:59\"}]}"),
        )
        // The event goes straight to the list's subscriber, as Braze would deliver it, carrying
        // the card list and the current epoch second.
        brazeSubscriber(list).trigger(ContentCardsUpdatedEvent(cards, "aroha", Instant.now().epochSecond, false))

        // contentCardsRecyclerView is nullable, so checkNotNull fails at once if the list has no
        // view yet.
        val recycler = checkNotNull(list.contentCardsRecyclerView)
        val drawn = awaitOnMainLooper("the cards were not drawn") {
            // Waits for exactly five laid out children. The tall screen qualifier gives room for
            // all five, since RecyclerView creates views only for the rows it lays out.
            recycler.children.map { recycler.getChildViewHolder(it) }.toList().takeIf { it.size == 5 }
        }
        // Each custom card type gets its own holder: Promotion_Card_1 a text card,
        // Promotion_Card_2 an image and text card, Anniversary_Card an anniversary card and
        // Restaurant_FTC_Offer a banner.
        assertEquals(
            listOf("TextCardViewHolder", "ImageTextCardViewHolder", "AnniversaryCardViewHolder", "BannerCardViewHolder"),
            drawn.take(4).map { it.javaClass.simpleName },
        )
        // The first three holders put the card title into a view named line_1, which is looked up
        // by resource name with getIdentifier.
        assertEquals(
            listOf("Two pizzas for one", "Free delivery this week", "Happy anniversary, Aroha"),
            drawn.take(3).map { it.itemView.findViewById<TextView>(offers.resources.getIdentifier("line_1", "id", offers.packageName)).text.toString() },
        )
        // The banner puts the card title into title, and puts the subtitle extra (the restaurant
        // name) into body instead of the card's description.
        assertEquals(
            listOf("20% off your first order", "Harbour Slice Pizza"),
            listOf("title", "body").map { drawn[3].itemView.findViewById<TextView>(offers.resources.getIdentifier(it, "id", offers.packageName)).text.toString() },
        )
        // The anniversary card also shows its voucher_code extra in a view of the same name.
        assertEquals("HAPPY5", drawn[2].itemView.findViewById<TextView>(offers.resources.getIdentifier("voucher_code", "id", offers.packageName)).text.toString())
        // A voucher has no card view of the app's own: Braze draws it.
        assertTrue(drawn[4].javaClass.name.startsWith("com.braze.ui"))

        // Tapping the anniversary card, which carries a voucher, copies its code.
        drawn[2].itemView.performClick()
        val clipboard = offers.getSystemService(ClipboardManager::class.java)
        // primaryClip is null until something is copied, and the code is read from its first item.
        awaitOnMainLooper("the voucher code was not copied") { clipboard.primaryClip?.getItemAt(0)?.text?.takeIf { it == "HAPPY5" } }
    }

    /** The offers screen comes back from the state the system keeps after it dropped the app, and draws cards again. */
    @Test
    fun offersScreenComesBackFromItsParcelledStateAndDrawsItsCards() {
        signInAsAroha()
        val route = OffersDestination().toIntent(RuntimeEnvironment.getApplication())
        // A first OffersActivity is set up and its saved state is written into a fresh Bundle.
        // That activity is not used again.
        val saved = Bundle().also { Robolectric.buildActivity(OffersActivity::class.java, route).setup().saveInstanceState(it) }
        // Writing the bundle into a Parcel and reading it back forces every saved value to be
        // parcelled and rebuilt. setDataPosition(0) rewinds the parcel so that readBundle starts
        // at the bundle.
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        // The test class's loader is given so that the app's parcelled classes can be found when
        // read.
        val state = checkNotNull(parcel.readBundle(javaClass.classLoader))

        // setup(state) hands the rebuilt bundle to the new activity's creation, so its fragments
        // come back from saved state.
        val offers = Robolectric.buildActivity(OffersActivity::class.java, route).setup(state).get()
        // single also checks that restoring did not leave a second list fragment beside the
        // restored one.
        val list = offers.supportFragmentManager.fragments.filterIsInstance<ContentCardListFragment>().single()
        brazeSubscriber(list).trigger(ContentCardsUpdatedEvent(listOf(brazeCard("Promotion_Card_1", "Two pizzas for one")), "aroha", Instant.now().epochSecond, false))
        val recycler = checkNotNull(list.contentCardsRecyclerView)
        // One card gives one row, so only the first child is needed.
        val drawn = awaitOnMainLooper("the cards were not drawn") { recycler.children.firstOrNull()?.let(recycler::getChildViewHolder) }
        assertEquals("TextCardViewHolder", drawn.javaClass.simpleName)
    }

    @Test
    fun emptyOffersOpenTheSearchOfTheLastAddressWithFreeDelivery() {
        signInAsAroha()
        // get() on the application gives its component, and the recent search is written straight
        // into that component's recentSearchStore.
        val component = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>().get()
        // runBlocking waits for the suspending add, so the address is stored before the screen
        // opens.
        runBlocking { component.recentSearchStore.add(RecentSearchAddress(postcode = "1010", latitude = -36.8485, longitude = 174.7633, addressType = AddressType.POSTCODE)) }
        val offers = Robolectric.buildActivity(OffersActivity::class.java, OffersDestination().toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = offers.supportFragmentManager.fragments.filterIsInstance<ContentCardListFragment>().single()
        // An empty card list must bring up the empty state with its call to action.
        brazeSubscriber(list).trigger(ContentCardsUpdatedEvent(emptyList(), "aroha", Instant.now().epochSecond, false))

        val findRestaurants = awaitOnMainLooper("no empty state") { shown(offers, "offers_no_cards_cta") }
        findRestaurants.performClick()
        val serp = awaitOnMainLooper("the search did not open") { shadowOf(offers).nextStartedActivity }.data
        assertEquals("serp", serp.host)
        // The search must open for the stored postcode with the free_delivery filter in the query.
        assertEquals(listOf("1010", "free_delivery"), listOf(serp.getQueryParameter("postcode"), serp.getQueryParameter("filters")))
    }

    /** A signed-in user's offers list, back from the back stack with a new view, shows its cards again. */
    @Test
    fun offersListShowsItsCardsAgainBackFromTheBackStack() {
        signInAsAroha()
        val offers = Robolectric.buildActivity(OffersActivity::class.java, OffersDestination().toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = offers.supportFragmentManager.fragments.filterIsInstance<ContentCardListFragment>().single()
        // Waits until the list's recycler exists and is shown before the list is covered.
        awaitOnMainLooper("the cards list did not show") { list.contentCardsRecyclerView?.takeIf { it.isShown } }
        val content = offers.resources.getIdentifier("offers_content", "id", offers.packageName)
        // Replacing the list's container with a bare Fragment on the back stack destroys the
        // list's view but keeps the fragment instance.
        offers.supportFragmentManager.beginTransaction().replace(content, Fragment()).addToBackStack(null).commit()
        // Runs the commit now, so that the pop below has a transaction to undo.
        offers.supportFragmentManager.executePendingTransactions()
        offers.supportFragmentManager.popBackStackImmediate()
        // After the pop, the same fragment builds a new view, and the recycler of that new view
        // must be shown.
        awaitOnMainLooper("the cards list did not show again") { list.contentCardsRecyclerView?.takeIf { it.isShown } }
    }

    /** Braze hands its content cards to the subscriber that the list registers when it resumes. */
    @Suppress("UNCHECKED_CAST")
    private fun brazeSubscriber(list: ContentCardListFragment) =
        ContentCardsFragment::class.java.getDeclaredMethod("getContentCardsUpdatedSubscriber")
            .apply { isAccessible = true }.invoke(list) as IEventSubscriber<ContentCardsUpdatedEvent>

    /**
     * Builds a card from Braze's card JSON. The title doubles as the id. The type goes into the
     * extras map under custom_card_type together with any given extras, and a later pair with the
     * same key replaces an earlier one.
     */
    private fun brazeCard(type: String, title: String, vararg extras: Pair<String, String>): Card {
        val json = JSONObject()
            .put("id", title).put("tt", title).put("ds", "Order from a restaurant near you").put("i", "")
            .put("u", "https://www.just-eat.co.nz/offers").put("ca", 1765782000L).put("ea", -1L)
            .put("e", JSONObject(mapOf("custom_card_type" to type) + extras))
        // Voucher_Card_1 becomes a TextAnnouncementCard, which the list draws with Braze's own
        // holder. Every other type becomes a ShortNewsCard.
        return if (type == "Voucher_Card_1") TextAnnouncementCard(json, CardKey.Provider(true)) else ShortNewsCard(json, CardKey.Provider(true))
    }

    /** The stamp card screen draws once it knows the status bar's height, which Robolectric's window has not. */
    private fun giveStatusBar(root: View) {
        // Gives a visible 96 pixel status bar at the top. The insets go to the decor view and to
        // every view whose class name contains Compose.
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 96, 0, 0))
            .setVisible(WindowInsetsCompat.Type.statusBars(), true).build()
        (listOf(root) + views(root).filter { it.javaClass.name.contains("Compose") }).forEach { ViewCompat.dispatchApplyWindowInsets(it, insets) }
    }

    /**
     * Returns the first view with the named resource id that is shown, meaning the view and all
     * its ancestors are visible and attached, or null if there is none.
     */
    private fun shown(activity: Activity, name: String): View? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }
    }
}
