/*
 * Builds the bottom navigation view model over an in-memory recent-search store and collects its
 * navigation commands on the main dispatcher. Clicking Home with no saved search navigates to the
 * splash. After a search is saved, the same click yields a command that, passed back to
 * onBottomNavigationEvent, starts the search results for that postcode. Under the default test
 * flags the bar lists Home, Offers, Orders and Settings. Collection runs on the Robolectric main
 * looper, so idleUntil pumps that looper until the expected number of commands has arrived.
 */
package app.navigation.bottom

import android.app.Application
import android.os.Looper
import app.address.AddressType
import app.address.RecentSearchAddress
import app.config.Country
import app.coroutines.CoroutineContexts
import app.featureflags.GooglePlacesSearchFeature
import app.featureflags.LocationGlobalAddressSearchFeature
import app.featureflags.RewardsFeature
import app.featureflags.testFeatures
import app.navigation.Navigator
import app.search.DefaultRecentSearchStore
import app.search.InMemoryLocationDao
import app.search.RecentSearchRepository
import app.splash.SplashIntentModifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import location.search.migration.GetMostRecentSearchUseCase
import location.search.migration.SaveRecentSearchUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's bottom bar: its tabs, and Home going back to the results of the last search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomNavigationViewModelTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Empty local and remote flags. The expected tab list relies on rewards being off under them.
     */
    private val features = testFeatures()
    private val recentSearches = DefaultRecentSearchStore(
        RecentSearchRepository(InMemoryLocationDao()),
        CoroutineContexts.DEFAULT,
        Country.NZ,
        LocationGlobalAddressSearchFeature(features),
    )

    @Test
    fun offersTabWhileRewardsIsOffAndHomeOpensTheLastSearchOrElseTheSplash() {
        val viewModel = BottomNavigationViewModel(
            Navigator(),
            ActivityFinisher(),
            GetMostRecentSearchUseCase(recentSearches),
            RewardsFeature(features),
            GooglePlacesSearchFeature(features),
        )
        val commands = mutableListOf<NavigationCommand>()
        // Main.immediate starts collecting at once, so commands emitted by the clicks below are
        // not missed.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.eventFlow.collect { commands += it } }

        viewModel.onItemClicked(BottomNavigationItem.HomeItem, isBackNavigation = false)
        // Each Home click adds one command. Waiting for the exact count keeps the two clicks'
        // results apart.
        idleUntil { commands.size == 1 }
        assertTrue((commands[0] as NavigationCommand.Navigate).destination is SplashIntentModifier)
        assertEquals(
            listOf(BottomNavigationItem.HomeItem, BottomNavigationItem.OffersItem, BottomNavigationItem.OrdersItem, BottomNavigationItem.SettingsItem),
            (viewModel.observeState().value as BottomNavigationState.Content).items,
        )

        runBlocking {
            // The save use case is invoked as a function and suspends, so it runs inside
            // runBlocking.
            SaveRecentSearchUseCase(recentSearches)(
                RecentSearchAddress(postcode = "1011", city = "Auckland", latitude = -36.8563, longitude = 174.7448, addressType = AddressType.POSTCODE)
            )
        }
        viewModel.onItemClicked(BottomNavigationItem.HomeItem, isBackNavigation = false)
        idleUntil { commands.size == 2 }
        // The view model turns the navigate command into an activity start on the application,
        // which Robolectric records.
        viewModel.onBottomNavigationEvent(application, BottomNavigationOwner.Search, commands[1] as NavigationCommand.Navigate)

        // nextStartedActivity takes the recorded start. Its data is a URI whose authority is serp
        // and whose postcode query is the postcode saved above.
        val opened = shadowOf(application).nextStartedActivity.data!!
        assertEquals("serp", opened.authority)
        assertEquals("1011", opened.getQueryParameter("postcode"))
    }

    /**
     * Pumps the main looper every 5 ms until done holds or 5 seconds pass. It does not fail on
     * timeout, so the assertions that follow report the problem.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
