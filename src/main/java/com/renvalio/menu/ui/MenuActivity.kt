package com.renvalio.menu.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import analytics.EventLogger
import app.core.AppComponent
import app.core.managedComponent
import app.crashreport.CrashLogger
import app.menu.di.DaggerMenuComponent
import app.menu.di.MenuComponent
import app.address.hasValidLocation
import app.menu.dialogs2.LocationSearchTypeMapper
import com.renvalio.menu.model.GeoLocationInfo
import com.renvalio.menu.model.LocationInfo
import com.renvalio.widgets.StatusBarOwner
import component.provideComponent
import kotlinx.coroutines.runBlocking
import location.search.migration.GetMostRecentSearchUseCase
import menuresources.R

/**
 * The menu of one restaurant, opened on "dispatcher://menu?restaurantSeoName=..." (MenuDestination,
 * MenuSeoDestination, the menu deep links). It holds the menu's graph, which the hosted fragments
 * and dialogs inject themselves from, and shows the landing page in menu_container, where the
 * landing page puts the category, search, basket and group order screens over it.
 */
class MenuActivity : AppCompatActivity(), StatusBarOwner {

    lateinit var tracker: CrashLogger

    lateinit var preferences: EventLogger

    lateinit var navigator: LocationSearchTypeMapper

    internal val menuComponent: MenuComponent by managedComponent {
        DaggerMenuComponent.builder().setActivity(this).setDependencies(provideComponent<AppComponent>(application)).build()
    }

    private var defaultStatusBarColor = Color.TRANSPARENT

    internal fun menuComponent(): MenuComponent = menuComponent

    internal fun component(): MenuComponent = menuComponent

    internal fun fragmentRegistry(): MenuComponent = menuComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        menuComponent.inject(this)
        super.onCreate(savedInstanceState)
        defaultStatusBarColor = window.statusBarColor
        setContentView(FrameLayout(this).apply { id = R.id.menu_container })
        // After a recreation the fragment manager has put the landing page back itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.menu_container, landingPage(intent), "tag_landing_page")
                .commit()
        }
    }

    /**
     * A menu link opened while the menu shows (e.g. a group order invite) goes to the landing page.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        (supportFragmentManager.findFragmentByTag("tag_landing_page") as? MenuLandingPageFragment)
            ?.onIntentReceived(intent)
    }

    /**
     * The restaurant comes from the link's restaurantSeoName, the location from the delivery
     * postcode a caller passed (an area search) and the coordinates the route gives (a search
     * result's latitude and longitude, a restaurant link's lat and long), or, without them, those
     * of the most recent search.
     */
    private fun landingPage(intent: Intent): MenuLandingPageFragment {
        val uri = intent.data
        val deliveryPostcode = intent.getStringExtra("delivery_postcode").orEmpty()
        val latitude = (uri?.getQueryParameter("latitude") ?: uri?.getQueryParameter("lat"))?.toDoubleOrNull()
        val longitude = (uri?.getQueryParameter("longitude") ?: uri?.getQueryParameter("long"))?.toDoubleOrNull()
        val locationInfo = LocationInfo(
            searchType = navigator.toLocationSearchType(deliveryPostcode.isNotEmpty()),
            areaId = deliveryPostcode,
            geoLocation = if (latitude != null && longitude != null) GeoLocationInfo(latitude, longitude) else mostRecentSearchLocation(),
            address = null,
        )
        return MenuLandingPageFragment.newInstance(
            restaurantSeoName = uri?.getQueryParameter("restaurantSeoName").orEmpty(),
            locationInfo = locationInfo,
            fromDeepLink = intent.getBooleanExtra("Dispatcher.DeepLink", false),
            dishVariationId = "",
        )
    }

    private fun mostRecentSearchLocation() =
        runBlocking { GetMostRecentSearchUseCase(provideComponent<AppComponent>(application).recentSearchStore)() }
            ?.takeIf { it.hasValidLocation() }?.let { GeoLocationInfo(it.latitude, it.longitude) }

    override fun tintStatusBar(window: Window?) {
        window?.statusBarColor = Color.WHITE
    }

    override fun resetStatusBar(window: Window?) {
        window?.statusBarColor = Color.TRANSPARENT
    }

    override fun reset() {
        window.statusBarColor = defaultStatusBarColor
    }
}
