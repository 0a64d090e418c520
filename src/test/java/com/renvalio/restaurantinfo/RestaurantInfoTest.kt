/*
 * Opens a restaurant's info activity from its destination intent. It waits until the address text
 * is shown, then reads the cuisines and the service tab titles straight from the view tree.
 */
package com.renvalio.restaurantinfo

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.views
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import restaurantinfo.R
import restaurantinfo.RestaurantInfoDestination

/** A restaurant's info page (dispatcher://restaurant-info), from the LOCAL server's menu manifest. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class RestaurantInfoTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun infoPageShowsTheAddressCuisinesAndAnOpeningTimesPagePerService() {
        // The slug and the id both go into the destination, and toIntent turns it into the route.
        val route = RestaurantInfoDestination("harbour-slice-pizza", "10001").toIntent(ApplicationProvider.getApplicationContext())
        val info = Robolectric.buildActivity(RestaurantInfoActivity::class.java, route).setup().get()
        val root = info.window.decorView

        // Returns the text of the first shown, non-empty TextView with the id, or null. A null
        // keeps awaitFrames polling while the data is still loading or hidden.
        fun shown(id: Int) = views(root).filterIsInstance<TextView>().firstOrNull { it.id == id && it.isShown && it.text.isNotEmpty() }?.text?.toString()
        assertEquals("12 Quay Street", awaitFrames("the page showed no address", root) { shown(R.id.addressLine1TextView) })
        // Read once without waiting, after the address has appeared.
        assertEquals("Pizza, Italian", shown(R.id.cuisinesDescription))
        val services = views(root).filterIsInstance<TabLayout>().first()
        // The tab titles must appear in order, one tab for each service.
        assertEquals(listOf("Delivery", "Collection"), (0 until services.tabCount).map { services.getTabAt(it)!!.text.toString() })
    }
}
