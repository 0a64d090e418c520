package com.renvalio.checkout

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.core.AppComponent
import app.core.Provider
import checkout.NativeCheckoutViewModel
import com.renvalio.app.AppStartTest
import com.renvalio.app.JEApplication
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment
import com.renvalio.checkout.ui.nativecheckout.MapValidationHandler
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import com.renvalio.stub.backend.BackendStub
import injection.NativeCheckoutComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The other version's checkout map pin (nothing opens it), in a stand-in for the native checkout
 * that hosts it: the pin starts at the delivery address as the stand-in's location API geocodes it,
 * and confirming hands the checkout the point the map shows (without Play services the map never
 * loads, so no point was saved and the screen sends 0,0).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class CheckoutMapPinTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun pinStartsAtTheGeocodedAddressAndConfirmTellsTheCheckout() {
        val host = Robolectric.buildActivity(NativeCheckoutHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MapValidationFragment.create()).commitNow()

        val shared = ViewModelProvider(host)[NativeCheckoutViewModel::class.java]
        val start = awaitOnMainLooper("the address was not geocoded") { shared.searchResult().value?.content }
        assertEquals(Location(-36.8485, 174.7633), start.location)

        host.findViewById<View>(R.id.locationConfirmButton).performClick()
        assertEquals(listOf(Location(0.0, 0.0)), host.selected)
    }

    class NativeCheckoutHost : FragmentActivity(), MapValidationHandler, Provider<NativeCheckoutComponent> {
        val selected = mutableListOf<Location>()

        override fun get(): NativeCheckoutComponent = object : NativeCheckoutComponent {
            override fun getAppComponent(): AppComponent = (application as JEApplication).get()
            override fun getActivity(): Activity = this@NativeCheckoutHost
            override fun getDeliveryAddress() = ConsumerAddress(
                null, "1 Queen Street", "1 Queen Street", null, "Auckland Central", null, "Auckland", "1010",
                null, null, null, null, null, null, null, null, null, null
            )
        }

        override fun onLocationSelected(location: Location) {
            selected += location
        }
    }
}
