/*
 * Picks the screen to open after the splash from three inputs, gathered one after another on the
 * IO dispatcher: the recent-search lookup, whether consent must be shown, and whether the
 * migration flow is enabled. Whether the lookup succeeded or failed selects a family of routes,
 * and the two booleans pick the variant within that family. Only a successful lookup with neither
 * consent nor migration pending leads straight to search results.
 */
package app.splash.route

import app.coroutines.CoroutineContexts
import app.crashreport.DebugLog
import result.Result2
import app.splash.route.RecentSearchCheck.RecentSearch.Found
import app.splash.route.RecentSearchCheck.RecentSearch.NotFound
import app.splash.route.RouteAfterSplash.Route
import kotlinx.coroutines.withContext

internal class MainRouteCheck(
    private val recentSearchCheck: RecentSearchCheck,
    private val consentCheck: ConsentCheck,
    private val ltkwyMigrationCheck: LtkwyMigrationCheck,
    private val dispatchers: CoroutineContexts
) {

    @Suppress("NestedBlockDepth")
    suspend fun checkMainRoute(): Route = withContext(dispatchers.io) {
        val recentSearchResult = recentSearchCheck.check()
        val shouldShowCookies = consentCheck.check()
        val shouldShowLtkwyMigrationFlow = ltkwyMigrationCheck.isLtkwyMigrationEnabled()

        DebugLog.logInfo(
            TAG,
            "shouldShowCookies: $shouldShowCookies, recentSearchResult $recentSearchResult" +
                ",  shouldShowLtkwyMigrationFlow $shouldShowLtkwyMigrationFlow"
        )

        when (recentSearchResult) {
            is Result2.Failure -> when {
                // Branch order matters because the combined case must be tested first; for
                // example, a Failure with cookies true and migration false falls through to
                // Full.Default.
                shouldShowCookies && shouldShowLtkwyMigrationFlow -> Route.NewUser.Full.LtkwyMigration
                shouldShowCookies -> Route.NewUser.Full.Default
                shouldShowLtkwyMigrationFlow -> Route.NewUser.WelcomeAndLocation.LtkwyMigration
                else -> Route.NewUser.WelcomeAndLocation.Default
            }

            is Result2.Success -> when {
                shouldShowCookies && shouldShowLtkwyMigrationFlow -> Route.NewUser.ConsentRequest.LtkwyMigration
                shouldShowCookies -> Route.NewUser.ConsentRequest.Default
                shouldShowLtkwyMigrationFlow -> Route.NewUser.ExistingUserWithLocation
                else -> when (val recentSearch = recentSearchResult.value) {
                    is Found -> {
                        Route.Serp.Located(recentSearch.lastLocation, recentSearch.lastOffset, recentSearch.deliveryType)
                    }

                    is NotFound -> Route.Serp.Fallback(recentSearch.lastDeliveryType)
                }
            }
        }
    }

    companion object {
        private const val TAG = "MainRouteCheck"
    }
}
