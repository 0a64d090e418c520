/*
 * Builds the map-validation destination intent from an address and coordinates, checks that it
 * resolves to MapValidationActivity, launches that activity and clicks confirm. After the activity
 * finishes with RESULT_OK, the test reads the pin back through a PinnedConsumerAddressRepository
 * over the application's database. It expects the coordinates that were passed in.
 */
package com.renvalio.location

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.address2.PinnedConsumerAddressQuery
import app.config.Country
import com.renvalio.app.AppStartTest
import com.renvalio.app.JEApplication
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.R
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.ui.mapvalidation.MapValidationActivity
import com.renvalio.navigation.destinations.location.MapValidationDestination
import com.renvalio.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pinnedaddress.PinnedConsumerAddressRepository
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Checkout opens the map-validation route for the delivery address's coordinates; confirming the
 * pin (the map itself needs Play services, so it stays where the caller's coordinates put it)
 * stores the pin for that address and closes the map with RESULT_OK, on which checkout places the
 * order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class MapValidationTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun confirmingThePinReturnsOkToCheckout() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // The non-null positional values (street lines, area, city and postcode) reappear in the
        // pin query further down.
        val address = ConsumerAddress(
            null, "1 Queen Street", "1 Queen Street", null, "Auckland Central", null, "Auckland", "1010",
            null, null, null, null, null, null, null, null, null, null
        )
        val params = MapValidationDestination.MapParams(
            address, -36.8446, 174.7668, source = "FORWARD_GEOCODING", destination = "DELIVERY"
        )
        val intent = MapValidationDestination(params).createIntent(application)
        assertEquals(MapValidationActivity::class.java.name, application.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val screen = Robolectric.buildActivity(MapValidationActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.confirmLocationButton).performClick()
        // isFinishing.takeIf { it } is null while the flag is false, so the poll waits until
        // finish has been called.
        awaitOnMainLooper("the map closes") { screen.isFinishing.takeIf { it } }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // A fresh repository over the application's own DAO reads whatever the activity stored.
        val pins = PinnedConsumerAddressRepository(
            (application as JEApplication).get().pinnedConsumerAddressDatabase.pinnedConsumerAddressDao, Country.NZ
        )
        val pin = runBlocking {
            // The query repeats the address's city, postcode, street and area; when nothing
            // matches, pin is null and the check below fails.
            pins.getPinnedConsumerAddress(PinnedConsumerAddressQuery("Auckland", "1010", "1 Queen Street", "", "Auckland Central", ""))
        }
        // Compared with the exact values given to MapParams; a missing pin gives null coordinates,
        // which also fails.
        assertEquals(Location(-36.8446, 174.7668), pin?.coordinates)
    }
}
