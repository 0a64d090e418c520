/*
 * Runs the address entry against a stub backend in two flows. In the first, a new user accepts
 * cookies, picks the first suggestion for "Queen", and a second splash run opens the serp route
 * with that suggestion's postcode. In the second, a signed-in user confirms a saved address's pin
 * on the map and picks that address, and the latest recent search carries the pin's coordinates.
 * Each step waits for the state the next one needs: the view model's state, the activity's finish
 * and result, or the next started intent.
 */
package com.renvalio.peldabex

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitFrames
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.click
import com.renvalio.app.signInAsAroha
import com.renvalio.app.taggedNodes
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.ui.mapvalidation.MapValidationActivity
import com.renvalio.navigation.destinations.location.MapValidationDestination
import com.renvalio.navigation.destinations.location.PeldaBexDestination
import com.renvalio.onboarding.ui.OnboardingActivity
import com.renvalio.splash.ui.SplashActivity
import com.renvalio.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
import onboarding.consent.ConsentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import peldabex.PeldaBexViewModel

/** Address entry, opened by its destination in the app started on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class)
class AddressEntryTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own stub, and
     * stopBackend stops it afterwards.
     */
    private val backend = BackendStub.start(9999)
    private val application = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun pickedSuggestionBecomesTheSearchTheSplashOpens() {
        // The first splash run starts onboarding, and nextStarted hands that intent to the
        // onboarding activity built on the next line.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, nextStarted()).setup().get()
        val consent = ViewModelProvider(onboarding, onboarding.viewModelFactory)[ConsentViewModel::class.java]
        consent.acceptAllCookies()
        // The consent has to be saved before the address entry opens. The poll ends once the
        // consent's events hold a non-null value.
        awaitOnMainLooper("the consent was not saved") { consent.events.value }

        // The "serp" passed here comes back later as the host of the main screen's intent.
        val intent = PeldaBexDestination(PeldaBexDestination.AddressAutocompleteParams("serp")).createIntent(application)
        val screen = Robolectric.buildActivity(PeldaBexActivity::class.java, intent).setup().get()
        val addresses = ViewModelProvider(screen, screen.viewModelFactory)[PeldaBexViewModel::class.java]
        addresses.onAddressSearchChanged(TextFieldValue("Queen"))
        // The poll returns null while the list is empty, so it keeps idling the clock until the
        // stub's suggestions arrive.
        val suggestions = awaitWithClock("no suggestions for Queen") { addresses.getCurrentState().suggestions.items.takeIf { it.isNotEmpty() } }
        // The first suggestion's postcode is the "1010" that the last assertion expects in the
        // opened route.
        addresses.onAddressSuggestionSelected(suggestions.first())

        awaitWithClock("the picked address was not saved") { addresses.getCurrentState().isLastSelectedItemSaved.takeIf { it } }
        // takeIf yields the result code only once the screen is finishing, so an unset code before
        // that is never compared.
        assertEquals(Activity.RESULT_OK, awaitWithClock("the address entry did not finish") { shadowOf(screen).resultCode.takeIf { screen.isFinishing } })
        // The second splash run finds the consent and the picked address and starts the main
        // route, and nextStarted takes that intent.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = nextStarted().data!!
        assertEquals("serp", main.host)
        assertEquals("1010", main.getQueryParameter("postcode"))
    }

    @Test
    fun savedAddressIsSearchedWhereItsPinWasConfirmed() {
        signInAsAroha()
        // Checkout had the pin of Aroha's saved address confirmed on the map, a little off its own coordinates.
        val home = ConsumerAddress(
            1, "Home", "15 Franklin Road", null, null, null, "Auckland", "1011",
            null, null, null, null, null, null, null, null, null, true
        )
        // The pin's coordinates are the ones asserted on the recent search later, while the
        // postcode there comes from the address.
        val pin = MapValidationDestination.MapParams(home, -36.8541, 174.7502, source = "SAVED_ADDRESS", destination = "DELIVERY")
        val map = Robolectric.buildActivity(MapValidationActivity::class.java, MapValidationDestination(pin).createIntent(application)).setup().get()
        map.findViewById<View>(R.id.confirmLocationButton).performClick()
        // Confirming finishes the map activity; the test waits for that before opening the address
        // entry.
        awaitOnMainLooper("the pin was not confirmed") { map.isFinishing.takeIf { it } }

        val intent = PeldaBexDestination(PeldaBexDestination.AddressAutocompleteParams("serp")).createIntent(application)
        val screen = Robolectric.buildActivity(PeldaBexActivity::class.java, intent).setup().get()
        val window = screen.window.decorView
        // The row only exists once composed, so frames are run until a node tagged for saved
        // address index 0 appears.
        val row = awaitFrames("the saved address is not listed", window) { taggedNodes(window, "TAG_SAVED_ADDRESS_ITEM_0").firstOrNull() }
        click(row)

        assertEquals(Activity.RESULT_OK, awaitWithClock("the address entry did not finish") { shadowOf(screen).resultCode.takeIf { screen.isFinishing } })
        // runBlocking reads the store synchronously on the test thread; the !! fails the test if
        // no search was stored.
        val search = runBlocking { application.get().recentSearchStore.getLatest() }!!
        assertEquals(-36.8541 to 174.7502, search.latitude to search.longitude)
        assertEquals("1011", search.postcode)
    }

    /** The last-known-location lookup times out on the main looper's clock, so the clock is moved on. */
    private fun <T : Any> awaitWithClock(what: String, poll: () -> T?): T {
        // The loop runs 60 rounds, each idling the main looper 300 ms and then sleeping 100 ms of
        // wall time. That gives up to 18 s of looper time and about 6 s of real time before the
        // AssertionError.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
            // repeat is inline, so this return leaves awaitWithClock with the first non-null
            // value.
            poll()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError(what)
    }

    /**
     * Pops the next intent the application was asked to start, polling until there is one.
     */
    private fun nextStarted() = awaitOnMainLooper("no activity was started") { shadowOf(application).nextStartedActivity }
}
