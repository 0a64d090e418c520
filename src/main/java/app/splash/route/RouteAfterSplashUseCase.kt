/*
 * Resolves where the app goes after the splash screen by running the country check and the main
 * route check concurrently on the IO dispatcher. A country route is used when braneNexOrNull
 * produces one; otherwise the main route is used. The chosen route is reported by handleRoute to
 * the local log, to the crash logger's message log and custom key, and to the splash logger, and
 * then returned. Callers can skip the country check, in which case its result is a Failure
 * carrying Unit.
 */
package app.splash.route

import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.crashreport.CrashLogger.CrashLogKey
import app.crashreport.logLazy
import result.Result2
import result.ResultFactory
import app.splash.logging.SplashLogger
import app.splash.route.RouteAfterSplash.Country
import app.splash.route.RouteAfterSplash.Route
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

// The class itself serves as the log tag provider.
internal class RouteAfterSplashUseCase(
    private val mainRouteCheck: MainRouteCheck,
    private val countryCheck: CountryCheck,
    private val crashLogger: CrashLogger,
    private val splashLogger: SplashLogger,
    private val dispatchers: CoroutineContexts
) : () -> String by { TAG } {

    suspend fun resolveRoute(
        checkCountry: Boolean
    ): RouteAfterSplash = withContext(dispatchers.io) {
        // supervisorScope stops a failure in one async child from cancelling its sibling, though
        // await still rethrows that failure out of resolveRoute.
        val routeAfterSplash = supervisorScope {
            val countryCheckResult = async {
                when {
                    checkCountry -> countryCheck.check()
                    else -> {
                        logLazy(this@RouteAfterSplashUseCase) { "Country check skip requested by caller." }
                        Result2.Failure(Unit)
                    }
                }
            }
            // Started right after the country check's async, so both checks run concurrently, and
            // both are awaited before either result is used.
            val mainRoute = async { mainRouteCheck.checkMainRoute() }
            val countryCheckOutcome = countryCheckResult.await()
            val mainRouteOutcome = mainRoute.await()
            // A non-null value from braneNexOrNull for the country outcome becomes the route; the
            // main route is used only when it yields null.
            ResultFactory.braneNexOrNull(countryCheckOutcome, null)
                ?: run {
                    logLazy(this@RouteAfterSplashUseCase) { "No country switching needed. Proceed as normal." }
                    mainRouteOutcome
                }
        }
        handleRoute(route = routeAfterSplash)
        routeAfterSplash
    }

    private fun handleRoute(
        route: RouteAfterSplash
    ) {
        // The when has no else branch, so it covers every route subtype, and adding a
        // RouteAfterSplash subtype needs a matching message here before the code compiles.
        val logMessage = when (route) {
            is Route.Serp -> "SERP"
            Route.NewUser.Full.Default -> "New User Experience - Full Default"
            Route.NewUser.Full.LtkwyMigration -> "New User Experience - Full LTkwyMigration"
            Route.NewUser.ConsentRequest.Default -> "Consent request - Default"
            Route.NewUser.ConsentRequest.LtkwyMigration -> "Consent request - LTkwyMigration"
            Route.NewUser.WelcomeAndLocation.Default -> "New User Experience - WelcomeAndLocation default"
            Route.NewUser.WelcomeAndLocation.LtkwyMigration ->
                "New User Experience - WelcomeAndLocation LTkwyMigration"
            Route.NewUser.ExistingUserWithLocation -> "Existing user with location - LTkwyMigration"
            is Country.FirstLaunchSelectCountry -> "First Launch Select Country: selected ${route.country}"
            is Country.PromptBraneNex -> "Prompt Country Switch to ${route.country}"
            Country.SelectCountry -> "Select Country"
        }
        logLazy(this) { logMessage }
        crashLogger.logMessage(TAG, "RouteAfterSplash: $logMessage")
        // The custom key is overwritten on each call, so it always holds the most recently
        // resolved route.
        crashLogger.setCustomKey(
            CrashLogKey.ROUTE_AFTER_SPLASH,
            "RouteAfterSplash: $logMessage"
        )
        splashLogger.log("RouteAfterSplash: $logMessage")
    }

    companion object {
        private const val TAG = "GetRouteAfterSplashUseCase"
    }
}
