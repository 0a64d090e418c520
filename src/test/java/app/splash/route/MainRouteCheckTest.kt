/*
 * Builds the after-splash route check from its real parts: a recent-search check, a consent check
 * and a migration check. These run over in-memory searches and Robolectric preferences, and
 * checkMainRoute is called after each change of state. The tests show how the route depends on
 * consent and a saved search. Neither gives full onboarding. Consent alone gives the welcome and
 * location step. A search without consent asks only for consent. Both open the results. A search
 * whose address type is unknown leads to the results fallback with no location.
 */
package app.splash.route

import android.app.Application
import android.content.Context
import app.address.AddressType
import app.address.RecentSearchAddress
import app.config.Country
import app.coroutines.CoroutineContexts
import app.crashreport.NoOpCrashLogger
import app.dataconsent.ConsentValidityChecker
import app.featureflags.GooglePlacesSearchFeature
import app.featureflags.LocationGlobalAddressSearchFeature
import app.featureflags.LtkwyMigrationFeature
import app.featureflags.testFeatures
import app.search.DefaultRecentSearchStore
import app.search.InMemoryLocationDao
import app.search.RecentSearchRepository
import app.splash.route.RouteAfterSplash.Route
import consent.cookies.AllCookiesConsentUseCase
import consent.cookies.GetCookiesPreferenceUseCase
import consent.cookies.ShouldShowCookiesDialogUseCase
import cookiestore.CookiesPreferenceStore
import java.time.Period
import kotlinx.coroutines.runBlocking
import location.search.migration.GetMostRecentSearchUseCase
import location.search.migration.SaveRecentSearchUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferences

/** Where the app goes after the splash: onboarding for a new user, the last search's results for a returning one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainRouteCheckTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val contexts = CoroutineContexts.DEFAULT

    private val features = testFeatures()

    private val recentSearches = DefaultRecentSearchStore(RecentSearchRepository(InMemoryLocationDao()), contexts, Country.NZ, LocationGlobalAddressSearchFeature(features))
    /**
     * Cookie consent lives across these two preferences files. The consent use cases below read
     * and write through this same store.
     */
    private val cookies = CookiesPreferenceStore(
        application.getSharedPreferences("app", Context.MODE_PRIVATE),
        application.getSharedPreferences("default", Context.MODE_PRIVATE),
        contexts,
        Country.NZ,
    )

    /**
     * The consent period is fixed at 180 days, so consent given during a test stays valid for the
     * rest of it.
     */
    private val mainRouteCheck = MainRouteCheck(
        RecentSearchCheck(GetMostRecentSearchUseCase(recentSearches), GooglePlacesSearchFeature(features)),
        ConsentCheck(
            ShouldShowCookiesDialogUseCase(
                GetCookiesPreferenceUseCase(cookies, ConsentValidityChecker(), { true }, { Period.ofDays(180) }),
                NoOpCrashLogger,
            )
        ),
        LtkwyMigrationCheck(AppPreferences(application.getSharedPreferences("renvalio", Context.MODE_PRIVATE)), LtkwyMigrationFeature(features)),
        contexts,
    )

    @Test
    fun aNewUserIsOnboardedAndAfterConsentAndASearchComesBackToItsResults() = runBlocking {
        // Neither consent nor a search: full onboarding.
        assertEquals(Route.NewUser.Full.Default, mainRouteCheck.checkMainRoute())

        AllCookiesConsentUseCase(cookies)()
        // Consent alone moves the user on to the welcome and location step.
        assertEquals(Route.NewUser.WelcomeAndLocation.Default, mainRouteCheck.checkMainRoute())

        SaveRecentSearchUseCase(recentSearches)(RecentSearchAddress(postcode = "1010", latitude = -36.8485, longitude = 174.7633, addressType = AddressType.POSTCODE))
        // With consent and a postcode search, the route carries the saved location. The latitude
        // is compared with delta 0, as it is expected back exactly as saved.
        val route = mainRouteCheck.checkMainRoute() as Route.Serp.Located
        assertEquals("1010", route.location.postcode)
        assertEquals(-36.8485, route.location.latitude, 0.0)
    }

    @Test
    fun aReturningUserWithoutConsentIsAskedForItAndASearchWithoutAPlaceFallsBack() = runBlocking {
        // A saved search, even one without a postcode or coordinates, makes this a returning user
        // who is only asked for consent.
        SaveRecentSearchUseCase(recentSearches)(RecentSearchAddress(addressType = AddressType.UNKNOWN))
        assertEquals(Route.NewUser.ConsentRequest.Default, mainRouteCheck.checkMainRoute())

        AllCookiesConsentUseCase(cookies)()
        // The fallback carries null because the saved search has no place to open results for.
        assertEquals(Route.Serp.Fallback(null), mainRouteCheck.checkMainRoute())
    }
}
