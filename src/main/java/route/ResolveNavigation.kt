package route

import app.address.hasValidLocation
import app.navigation.Destination
import app.serp.SerpDestination
import app.splash.route.RouteAfterSplash.Route
import com.renvalio.navigation.destinations.onboarding.OnboardingDestination
import launcher.ActivityLauncher

/**
 * The screen the splash opens for a route, and whether the splash finishes on leaving. A screen
 * opened through a launcher returns its result to the splash, which then stays open.
 */
class SplashNavigation(
    val destination: Destination,
    val finishActivity: Boolean,
)

/**
 * Onboarding opens through [confirmLauncher] and the location step for a recent search without a
 * location through [switchLauncher], so the splash resolves the route again once they are done.
 * A located search opens the search results.
 */
fun resolveNavigation(
    result: SplashState.Navigation.Destination,
    confirmLauncher: ActivityLauncher,
    switchLauncher: ActivityLauncher,
): SplashNavigation = when (val route = result.route) {
    is Route.Serp.Located -> SplashNavigation(
        destination = SerpDestination(
            if (route.location.hasValidLocation()) {
                SerpDestination.SerpArgs.LatLong(
                    route.location.latitude,
                    route.location.longitude,
                    route.location.postcode,
                    isMostRecentSearch = true,
                )
            } else {
                SerpDestination.SerpArgs.Postcode(route.location.postcode, isMostRecentSearch = true)
            },
            fromSplash = true,
        ),
        finishActivity = true,
    )

    is Route.Serp.Fallback -> switchLauncher.forResult(OnboardingDestination.Args.WelcomeAndLocation.Default)
    Route.NewUser.Full.Default -> confirmLauncher.forResult(OnboardingDestination.Args.Full.Default)
    Route.NewUser.Full.LtkwyMigration -> confirmLauncher.forResult(OnboardingDestination.Args.Full.LtkwyMigration)
    Route.NewUser.ConsentRequest.Default -> confirmLauncher.forResult(OnboardingDestination.Args.ConsentOnly.Default)
    Route.NewUser.ConsentRequest.LtkwyMigration ->
        confirmLauncher.forResult(OnboardingDestination.Args.ConsentOnly.LtkwyMigration)
    Route.NewUser.WelcomeAndLocation.Default ->
        confirmLauncher.forResult(OnboardingDestination.Args.WelcomeAndLocation.Default)
    Route.NewUser.WelcomeAndLocation.LtkwyMigration ->
        confirmLauncher.forResult(OnboardingDestination.Args.WelcomeAndLocation.LtkwyMigration)
    Route.NewUser.ExistingUserWithLocation -> confirmLauncher.forResult(OnboardingDestination.Args.LtkwyMigrationOnly)
}

private fun ActivityLauncher.forResult(args: OnboardingDestination.Args) = SplashNavigation(
    destination = apply { setDestination(OnboardingDestination(args)) },
    finishActivity = false,
)
