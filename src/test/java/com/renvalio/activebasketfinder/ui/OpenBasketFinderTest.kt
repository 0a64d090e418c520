/*
 * Seeds the server with an open basket, then checks the open-basket finder's indicator and sheet,
 * hosted in a bare FragmentActivity. The test saves a recent postcode search, builds a
 * BasketRepository from the app component's parts, and adds two products one call at a time. It
 * then attaches ZalleFenFinderIndicatorFragment and waits for the count to show. A tap opens a
 * dialog whose restaurant name and summary are checked, and the dialog's first button must start a
 * menu intent for that restaurant.
 */
package com.renvalio.activebasketfinder.ui

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.address.AddressType
import app.address.RecentSearchAddress
import app.basket.model.AddProduct
import app.basket3.HttpErrorMapper
import app.basket5.BasketErrorReporter
import app.basket5.BasketRepository
import app.basket5.BasketStorage
import app.basket5.CyneZaMapper
import app.basketmode.BasketMode
import app.basketmodel.GeoLocation
import app.errors.ErrorMapper
import app.factory.AcceptLanguageProvider
import app.featureflags.MenuMultiLanguageFeature
import app.zallefen.BasketScreenSource
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitFrames
import com.renvalio.basketapi.network.api.BasketService
import com.renvalio.stub.backend.BackendStub
import java.time.Clock
import kotlinx.coroutines.runBlocking
import location.search.migration.SaveRecentSearchUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The open-basket finder, hosted on its own: with a basket open on the server (made through the
 * app's basket service) its indicator shows the basket's count, a tap opens the sheet with the
 * restaurant and the summary, and the sheet's first button goes to that restaurant's menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class OpenBasketFinderTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun indicatorShowsTheOpenBasketAndItsSheetLeadsToTheMenu() {
        val app = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        // The app component supplies the stores, session and state holder that the repository
        // below is built from.
        val component = app.get()
        runBlocking {
            // Saved before the basket is made, with the same postcode and coordinates that the
            // addItem calls use.
            SaveRecentSearchUseCase(component.recentSearchStore)(RecentSearchAddress(postcode = "1010", latitude = -36.8485, longitude = 174.7633, addressType = AddressType.POSTCODE))
            // Built by hand from the component's session-created BasketService, so items go
            // through the app's network layer to the stub server.
            val baskets = BasketRepository(
                component.userSession.create(BasketService::class.java), BasketStorage(app, component.basketStateHolder), component.coroutineContexts,
                Clock.systemUTC(), HttpErrorMapper(), BasketErrorReporter(component.kirkLogger), ErrorMapper(), component.basketStateHolder,
                MenuMultiLanguageFeature(component.featureFactory), AcceptLanguageProvider(component.localeSource), CyneZaMapper(),
            )
            // Each product is added by its own call with quantity 1, so the basket ends with 2
            // items, the count the indicator must show.
            for (product in listOf("p-margherita", "s-garlic-bread")) {
                baskets.addItem(
                    restaurantName = "harbour-slice-pizza", menuGroupId = "menu-10001", serviceType = "delivery", areaId = "1010",
                    geoLocation = GeoLocation(-36.8485, 174.7633), products = listOf(AddProduct("2026-12-14T10:00:00Z", product, 1, null, null)),
                    deals = emptyList(), addRemoveProducts = emptyList(), addRemoveDeals = emptyList(), origin = "menu", basketMode = BasketMode.NONE,
                )
            }
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val finder = ZalleFenFinderIndicatorFragment.newInstance(BasketScreenSource.HOME)
        // commitNow attaches the fragment synchronously, so requireView() below already has its
        // view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, finder).commitNow()

        val basket = finder.requireView().findViewById<TextView>(R.id.basket)
        // The wait ends only once the count view is shown and reads 2.
        awaitFrames("the indicator did not show the basket's 2 items", host.window.decorView) { basket.takeIf { it.isShown && it.text.toString() == "2" } }

        basket.performClick()
        // The sheet is a dialog, so it is found through the latest dialog's restaurantName view
        // and then widened to that dialog's root view.
        val sheet = awaitFrames("the finder's sheet did not open") { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<TextView>(R.id.restaurantName) }.rootView
        assertEquals("Harbour Slice Pizza", sheet.findViewById<TextView>(R.id.restaurantName).text.toString())
        // The expected total goes through the app's own price formatter, so the check holds
        // whatever the currency format is.
        assertEquals("2 items · ${component.priceFormatter.formatPriceWithoutSymbol(26.0)}", sheet.findViewById<TextView>(R.id.summary).text.toString())

        sheet.findViewById<TextView>(R.id.firstButton).performClick()
        // The started intent is read from the application's shadow rather than the host's.
        val started = awaitFrames("the sheet's button opened no menu") { shadowOf(app).nextStartedActivity }
        assertEquals("menu", started.data?.host)
        assertEquals("harbour-slice-pizza", started.data?.getQueryParameter("restaurantSeoName"))
    }
}
