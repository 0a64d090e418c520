/*
 * Launches MenuActivity from a dispatcher menu route for a restaurant served by the local backend
 * stub, whose clock is fixed so opening hours come out the same on every run. Frames are paused
 * before launch. Each step then polls with awaitFrames, using a lambda that returns null until the
 * expected shown view or semantics node exists, and acts on the result with tap, click or
 * performClick. Dialogs and sheets come from ShadowDialog, and started screens come from the
 * activity shadow's nextStartedActivity. Some tests stop the backend midway to take the offline
 * paths.
 */
package com.renvalio.menu

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.menu.holder.MenuViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.renvalio.app.AppStartTest
import com.renvalio.app.ShadowClockProvider
import app.res.IdRes
import app.res.MenuStrings
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.taggedNodes
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.texts
import com.renvalio.app.views
import com.renvalio.menu.offers.offersdetails.OffersDetailsBottomSheetFragment
import com.renvalio.menu.offers.tellenia.TelleNiaMoreInfoRootFragment
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.MenuAlcoholLicenseFragment
import com.renvalio.menu.ui.MenuCategoryFragment
import com.renvalio.stub.backend.BackendStub
import events.AnalyticsEventBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.util.concurrent.CopyOnWriteArrayList

/** A restaurant's menu, opened by the route that the main screen's card opens, on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp", shadows = [ShadowClockProvider::class], instrumentedPackages = ["app.di3"])
class MenuTest {

    /** Eight in the evening in Auckland: the server opens and closes the restaurants by its clock. */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    /**
     * Several tests stop the backend themselves; runCatching keeps any exception from this second
     * stop out of the teardown, and .let { } discards the Result.
     */
    @After
    fun stopBackend() = runCatching { backend.stop() }.let { }

    /**
     * Returns the first visible TextView whose whole text equals the string, or null when none
     * does, so it works directly as a poll for awaitFrames.
     */
    private fun shownText(root: View, text: String) =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    @Test
    fun menuRouteShowsTheRestaurantsCategoriesAndItems() {
        pauseFrames()
        val route = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=harbour-slice-pizza"))
        val menu = Robolectric.buildActivity(MenuActivity::class.java, route).setup().get()
        val root = menu.window.decorView

        // Categories, an item and its price are awaited one at a time, so a failure message names
        // the first one missing.
        awaitFrames("the menu showed no Pizzas category", root) { shownText(root, "Pizzas") }
        awaitFrames("the menu showed no Sides category", root) { shownText(root, "Sides") }
        awaitFrames("the menu showed no Margherita", root) { shownText(root, "Margherita") }
        // A plain amount with no currency sign, unlike the header and basket amounts checked
        // elsewhere.
        awaitFrames("the menu showed no Margherita price", root) { shownText(root, "18.00") }
    }

    /**
     * The default seo name is the pizza restaurant most tests use; the collection-only test passes
     * another.
     */
    private fun openMenu(seoName: String = "harbour-slice-pizza"): MenuActivity {
        pauseFrames()
        val route = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=$seoName"))
        return Robolectric.buildActivity(MenuActivity::class.java, route).setup().get()
    }

    /**
     * Walks up from the view through its parents and clicks the first clickable one, so tapping a
     * label reaches the row or button that owns the click; first throws if no ancestor is
     * clickable.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()

    @Test
    fun landingPageShowsTheServersFeesAndItemsOffSaleAndEachDescriptionOnce() {
        val root = openMenu().window.decorView
        // Matches a semantics node whose texts are exactly the label and the amount, in that
        // order.
        awaitFrames("the header showed no minimum order", root) { semanticsNodes(root).firstOrNull { texts(it) == listOf("Min order", "\$15") } }
        awaitFrames("Kumara & Feta, off sale on the server, was not shown unavailable", root) {
            // The Unavailable label is looked for only once the item itself is shown; null from
            // either lookup keeps the wait going.
            shownText(root, "Kumara & Feta")?.let { shownText(root, "Unavailable") }
        }
        // Exactly one visible copy of the description; rendering it twice would make the count 2.
        assertEquals(1, views(root).filterIsInstance<TextView>().count { it.isShown && it.text.toString() == "Tomato, mozzarella, basil" })
    }

    /** The header's delivery fee row opens the delivery fees dialog with the restaurant's minimum order (one band from \$0: no band rows). */
    @Test
    fun deliveryFeeRowOpensTheFeesDialogWithTheMinimumOrder() {
        val activity = openMenu()
        val root = activity.window.decorView
        // click rather than performClick, because the target is a semantics node found by its
        // texts, not a View.
        click(awaitFrames("the header showed no delivery fee", root) { semanticsNodes(root).firstOrNull { texts(it) == listOf("Delivery", "\$3.99") } })
        val dialog = awaitFrames("no delivery fees dialog opened") { ShadowDialog.getLatestDialog()?.window?.decorView }
        // The expected line is built from the app's own string resource with the minimum order
        // filled in, so it follows the resource wording.
        val minimumOrder = activity.getString(MenuStrings.delivery_fees_info_dialog_minimum_order_value, "\$15")
        awaitFrames("the dialog showed no minimum order", dialog) { shownText(dialog, minimumOrder) }
    }

    /** With no address yet, an item that can't go into the basket (no connection) opens the address entry. */
    @Test
    fun basketChangeWithoutAnAddressOpensTheAddressEntry() {
        val activity = openMenu()
        val root = activity.window.decorView
        tap(awaitFrames("the menu showed no Margherita", root) { shownText(root, "Margherita") })
        val sheet = awaitFrames("no item selector opened") { ShadowDialog.getLatestDialog()?.window?.decorView }
        tap(awaitFrames("the item selector showed no Large (14 inch) option", sheet) { shownText(sheet, "Large (14 inch)") })
        // The backend is stopped after the option is picked, so the add cannot reach it; with no
        // address saved, the next screen must be the address entry.
        backend.stop()
        sheet.findViewById<View>(IdRes.buttonBackground).performClick()
        val next = awaitFrames("the address entry did not open") { shadowOf(activity).nextStartedActivity }
        // Screens are identified by the started intent's data host, not by activity class.
        assertEquals("address-autocomplete", next.data?.host)
    }

    /** Scrolled up, the menu's header collapses into its toolbar, which then shows the restaurant's name. */
    @Test
    fun collapsedHeaderShowsTheRestaurantsNameInTheToolbar() {
        val root = openMenu().window.decorView
        awaitFrames("the menu showed no Margherita", root) { shownText(root, "Margherita") }
        // Collapsed without animation, so the app bar reaches its end state without running an
        // animation.
        root.findViewById<AppBarLayout>(menu.R.id.appBarLayout).setExpanded(false, false)
        val toolbar = root.findViewById<Toolbar>(menu.R.id.menuToolbar)
        awaitFrames("the collapsed toolbar showed no restaurant name", root) {
            // A non-zero width and a non-transparent colour rule out a title that is laid out but
            // hidden or faded.
            views(toolbar).filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Harbour Slice Pizza" && it.width > 0 && it.currentTextColor != Color.TRANSPARENT }
        }
    }

    /** "Search the menu" opens the menu search, where a typed query lists only the matching items. */
    @Test
    fun menuSearchListsTheItemsThatMatchTheQuery() {
        val activity = openMenu()
        val root = activity.window.decorView
        tap(awaitFrames("the menu showed no search", root) { shownText(root, "Search the menu") })
        // The search is a fragment tagged MenuSearchFragment; its view is null until the fragment
        // has been created.
        val search = awaitFrames("the menu search did not open", root) { activity.supportFragmentManager.findFragmentByTag("MenuSearchFragment")?.view }
        // false sets the text without submitting it.
        awaitFrames("the menu search showed no search field", root) { views(search).filterIsInstance<SearchView>().firstOrNull() }.setQuery("marg", false)
        awaitFrames("the search did not list Margherita", root) { shownText(search, "Margherita") }
        // A non-matching item must not be shown among the results.
        assertEquals(null, shownText(search, "Hawaiian"))
    }

    /** Tap an item, pick an option in its selector, add it, open the basket that the server keeps, go to checkout. */
    @Test
    fun tappedItemGoesThroughItsSelectorIntoTheBasketAndOnToCheckout() {
        val activity = openMenu()
        val root = activity.window.decorView
        tap(awaitFrames("the menu showed no Margherita", root) { shownText(root, "Margherita") })

        val sheet = awaitFrames("no item selector opened") { ShadowDialog.getLatestDialog()?.window?.decorView }
        tap(awaitFrames("the item selector showed no Large (14 inch) option", sheet) { shownText(sheet, "Large (14 inch)") })
        // The total must read 23.00 once the Large option is chosen, before anything is added.
        awaitFrames("the item selector's total is not \$23.00", sheet) { shownText(sheet, "\$23.00") }
        sheet.findViewById<View>(IdRes.buttonBackground).performClick()

        // The basket tray is a tagged semantics node, so it is found by tag and clicked with
        // click.
        val tray = awaitFrames("no basket tray showed after adding", root) { taggedNodes(root, "BasketTrayButton").firstOrNull() }
        click(tray)
        awaitFrames("the basket showed no Margherita line", root) { shownText(root, "Margherita") }
        awaitFrames("the basket showed no \$23.00 total", root) { shownText(root, "\$23.00") }

        // Clicking backToMenuButton from the open basket must start the checkout customer-details
        // route.
        root.findViewById<View>(menu.R.id.backToMenuButton).performClick()
        val next = awaitFrames("checkout did not open") { shadowOf(activity).nextStartedActivity }
        assertEquals("checkout-customer-details", next.data?.host)
    }

    /**
     * A grocery store's menu shows its categories as a grid; a category opens its page, which shows its items (one off sale,
     * shown unavailable) as product cards, since the store's manifest says it has many product images.
     */
    @Test
    fun groceryGridCategoryOpensItsPageShowingItsItemsAsProductCards() {
        pauseFrames()
        val route = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=oxford-terrace-grocer"))
        val activity = Robolectric.buildActivity(MenuActivity::class.java, route).setup().get()
        val root = activity.window.decorView
        // Matches on the category title id as well as the text, so a label elsewhere with the same
        // words is not tapped.
        tap(awaitFrames("the grid showed no Fruit & Veg category", root) { views(root).firstOrNull { it.id == IdRes.categoryTitle && it.isShown && (it as TextView).text.toString() == "Fruit & Veg" } })

        // MenuCategoryFragment is found by type among the activity's fragments; its view is null
        // until it has been created.
        val page = awaitFrames("the category page did not open", root) { activity.supportFragmentManager.fragments.filterIsInstance<MenuCategoryFragment>().firstOrNull()?.view }
        val bananas = awaitFrames("the category page showed no Bananas 1kg", root) { shownText(page, "Bananas 1kg") }
        awaitFrames("the category page showed no Red Kumara 1kg", root) { shownText(page, "Red Kumara 1kg") }
        // Finds the RecyclerView that holds the Bananas view and checks that its holder is the
        // grocery grid product type; firstNotNullOf throws if no list contains it.
        assertTrue(views(page).filterIsInstance<RecyclerView>().firstNotNullOf { it.findContainingViewHolder(bananas) } is MenuViewHolder.GroceryProductViewHolder.GroceryProductGridViewHolder)
        // Counts every visible view with that text, so a second unavailable marker on the page
        // fails the check.
        assertEquals(1, views(page).count { it is TextView && it.isShown && it.text.toString() == "Unavailable" })
        assertEquals(null, shownText(page, "Rolled Oats 750g"))
    }

    /** After a change the basket shows its line, not the empty state; removing the only line empties it. */
    @Test
    fun basketShowsItsLineAfterAChangeAndTheEmptyStateOnceItsLineIsRemoved() {
        val root = openMenu().window.decorView
        tap(awaitFrames("the menu showed no Margherita", root) { shownText(root, "Margherita") })
        val sheet = awaitFrames("no item selector opened") { ShadowDialog.getLatestDialog()?.window?.decorView }
        tap(awaitFrames("the item selector showed no Large (14 inch) option", sheet) { shownText(sheet, "Large (14 inch)") })
        sheet.findViewById<View>(IdRes.buttonBackground).performClick()
        click(awaitFrames("no basket tray showed after adding", root) { taggedNodes(root, "BasketTrayButton").firstOrNull() })

        awaitFrames("the basket showed no Margherita line", root) { shownText(root, "Margherita") }
        // The empty state must be absent before removal, so seeing it afterwards shows that the
        // removal changed the basket.
        assertEquals(null, shownText(root, "Your basket is empty"))
        // Clicks the first visible remove button; first throws if none is shown.
        views(root).first { it.id == IdRes.removeButton && it.isShown }.performClick()
        awaitFrames("the emptied basket did not show its empty state", root) { shownText(root, "Your basket is empty") }
    }

    /** The menu's offers sheet lists the restaurant's offer from the server, worded as the offers carousel words it. */
    @Test
    fun offersSheetListsTheRestaurantsOffers() {
        val activity = openMenu()
        awaitFrames("the menu showed no Margherita", activity.window.decorView) { shownText(activity.window.decorView, "Margherita") }
        // The sheet is opened directly through its companion show after the menu has loaded, not
        // from a control on the menu.
        OffersDetailsBottomSheetFragment.show(activity.supportFragmentManager)
        val sheet = awaitFrames("no offers sheet opened") { ShadowDialog.getLatestDialog()?.window?.decorView }
        awaitFrames("the sheet did not list the restaurant's offer", sheet) { shownText(sheet, "20% off orders over \$30") }
    }

    /** The stamp card help page loads the website's how-it-works page (the server's address) in its web view. */
    @Test
    fun stampCardHelpPageLoadsTheHowItWorksPage() {
        val activity = openMenu()
        // commitNow attaches the fragment synchronously, so its web view exists and has recorded
        // its load by the time it is looked up.
        activity.supportFragmentManager.beginTransaction()
            .add(menuresources.R.id.menu_container, TelleNiaMoreInfoRootFragment.create()).commitNow()
        val page = activity.findViewById<WebView>(com.renvalio.offers.R.id.stamps_help_web_view)
        // The loaded address must be built on the local backend's host and port.
        assertEquals("http://localhost:9999/offers/stamp-cards#how-it-works", shadowOf(page).lastLoadedUrl)
    }

    /** The menu of a restaurant with an alcohol licence ends with the licence button, which opens the licence page. */
    @Test
    fun licenceButtonAtTheMenusEndOpensTheAlcoholLicencePage() {
        val activity = openMenu()
        val root = activity.window.decorView
        awaitFrames("the menu showed no Margherita", root) { shownText(root, "Margherita") }
        // Scrolls every list to its last item so the footer at the menu's end gets bound and laid
        // out; lists without an adapter are skipped.
        views(root).filterIsInstance<RecyclerView>().forEach { list -> list.adapter?.let { list.scrollToPosition(it.itemCount - 1) } }
        awaitFrames("the menu ended with no licence button", root) { views(root).firstOrNull { it.id == IdRes.alcoholLicenseFooterButton && it.isShown } }.performClick()
        val page = awaitFrames("the licence page did not open", root) { activity.supportFragmentManager.fragments.filterIsInstance<MenuAlcoholLicenseFragment>().firstOrNull()?.view }
        // single throws unless the licence page has exactly one Toolbar, and that toolbar's title
        // must equal the string resource.
        assertEquals(activity.getString(MenuStrings.alcohol_license_title), views(page).filterIsInstance<Toolbar>().single().title)
    }

    /** A lager (alcohol) in the basket: checkout first asks the customer's age, and "I'm 18 or over" goes on to checkout. */
    @Test
    fun alcoholBasketAsksTheAgeBeforeCheckout() {
        val activity = openMenu()
        val root = activity.window.decorView
        tap(awaitFrames("the menu showed no Margherita", root) { shownText(root, "Margherita") })
        val pizza = awaitFrames("no item selector opened") { ShadowDialog.getLatestDialog()?.window?.decorView }
        tap(awaitFrames("the item selector showed no Large (14 inch) option", pizza) { shownText(pizza, "Large (14 inch)") })
        pizza.findViewById<View>(IdRes.buttonBackground).performClick()
        // Waits until no fragment tagged BOTTOM_SHEET_TAG remains, so the pizza's selector has
        // closed before the search is tapped.
        awaitFrames("the item selector stayed open", root) { Unit.takeIf { activity.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null } }
        tap(awaitFrames("the menu showed no search", root) { shownText(root, "Search the menu") })
        val search = awaitFrames("the menu search did not open", root) { activity.supportFragmentManager.findFragmentByTag("MenuSearchFragment")?.view }
        awaitFrames("the menu search showed no search field", root) { views(search).filterIsInstance<SearchView>().firstOrNull() }.setQuery("lager", false)
        // The row's name carries its label: "Harbour Lager 330ml Contains alcohol".
        tap(awaitFrames("the search did not list the lager", root) { views(search).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.startsWith("Harbour Lager 330ml") } })
        // The lager's selector is a new dialog; the identity check against the pizza's decor view
        // skips the older one if getLatestDialog still returns it.
        val lager = awaitFrames("no item selector opened over the search") { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { it !== pizza } }
        awaitFrames("the lager's item selector showed no add button", lager) { lager.findViewById<View>(IdRes.buttonBackground)?.takeIf { it.isShown } }.performClick()
        // Back leaves the search before the basket tray is looked for.
        activity.onBackPressedDispatcher.onBackPressed()
        click(awaitFrames("no basket tray showed after adding", root) { taggedNodes(root, "BasketTrayButton").firstOrNull() })
        awaitFrames("the basket showed no lager line", root) { shownText(root, "Harbour Lager 330ml") }

        root.findViewById<View>(menu.R.id.backToMenuButton).performClick()
        // The age check is a semantics node whose only text is the confirm answer, and checkout
        // starts only after it is clicked.
        click(awaitFrames("the age check did not show", root) { semanticsNodes(root).firstOrNull { texts(it) == listOf("I'm 18 or over") } })
        val next = awaitFrames("checkout did not open after the age check") { shadowOf(activity).nextStartedActivity }
        assertEquals("checkout-customer-details", next.data?.host)
    }

    /**
     * Killed in the background while its menu search is open, the app comes back with no connection: the
     * restored search has no menu to search, so its query shows the search's error view.
     */
    @Test
    fun restoredMenuSearchWithoutTheMenuShowsTheErrorView() {
        pauseFrames()
        val route = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=harbour-slice-pizza"))
        val first = Robolectric.buildActivity(MenuActivity::class.java, route).setup()
        val root = first.get().window.decorView
        tap(awaitFrames("the menu showed no search", root) { shownText(root, "Search the menu") })
        val search = awaitFrames("the menu search did not open", root) { first.get().supportFragmentManager.findFragmentByTag("MenuSearchFragment")?.view }
        awaitFrames("the menu search showed no search field", root) { views(search).filterIsInstance<SearchView>().firstOrNull() }.setQuery("marg", false)
        // Runs the first activity through pause, stop, save and destroy, keeping the bundle the
        // way the system does before the process is killed.
        val saved = Bundle().also { first.pause().stop().saveInstanceState(it).destroy() }
        // With the backend stopped before recreation, the restored activity cannot load the menu
        // again.
        backend.stop()

        // setup(saved) hands the bundle to onCreate, so the search fragment comes back from saved
        // state instead of being opened afresh.
        val activity = Robolectric.buildActivity(MenuActivity::class.java, route).setup(saved).get()
        val restored = awaitFrames("the menu search was not restored", activity.window.decorView) { activity.supportFragmentManager.findFragmentByTag("MenuSearchFragment")?.view }
        awaitFrames("the restored search showed no error view", activity.window.decorView) { shownText(restored, "Sorry, something went wrong") }
    }

    /** A restaurant that only collects (Avon Fish & Chips, open for collection till 20:30) says so in its header. */
    @Test
    fun collectionOnlyRestaurantsHeaderSaysCollectionOnly() {
        val root = openMenu("avon-fish-and-chips").window.decorView
        awaitFrames("the header showed no Collection only label", root) { semanticsNodes(root).firstOrNull { texts(it) == listOf("Collection only") } }
        // The opposite label must be absent, so a header showing both fails.
        assertEquals(null, semanticsNodes(root).firstOrNull { texts(it) == listOf("Delivery only") })
    }

    /** The menu view is tracked with the restaurant's delivery estimate, 15 to 30 minutes (its 25-minute working time). */
    @Test
    fun menuViewIsTrackedWithTheDeliveryEstimatesBounds() {
        // A copy-on-write list, so events appended from another thread can be read here without a
        // concurrent-modification error.
        val logged = CopyOnWriteArrayList<AnalyticsEventBuilder>()
        // Registers an extra tracker under the key "test", so each event tracked afterwards is
        // also appended to logged.
        ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>().get().analyticsEventTracker.trackers["test"] = object : AnalyticsTracker {
            override fun getId() = "test"
            override fun trackEvent(trackingEvent: AnalyticsEventBuilder) { logged += trackingEvent }
        }
        val root = openMenu().window.decorView
        awaitFrames("the menu showed no Margherita", root) { shownText(root, "Margherita") }
        val event = awaitFrames("the menu view was not tracked", root) { logged.firstOrNull { it.eventName() == "menu_view" } }
        // The values are compared as Ints, and 15 and 30 are the minimum and maximum of the
        // estimate the tracker receives.
        assertEquals(listOf(15, 30), listOf(event.getData()["restaurant_eta_min"], event.getData()["restaurant_eta_max"]))
    }
}
