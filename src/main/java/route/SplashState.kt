package route

import app.config.Country
import app.splash.route.RouteAfterSplash

/**
 * What the splash screen does once the route after the splash is known.
 */
sealed class SplashState {

    sealed class CountrySelection : SplashState() {
        /**
         * No country could be picked for the user, who chooses one.
         */
        data object NoDefaultCountry : CountrySelection()

        /**
         * First launch: the user confirms the country found for them.
         */
        data class ConfirmCountry(val country: Country) : CountrySelection()

        /**
         * The user is offered to switch to the country found for them.
         */
        data class CountryDetected(val country: Country) : CountrySelection()
    }

    sealed class Navigation : SplashState() {

        /**
         * A route that opens another screen; resolveNavigation picks the destination.
         */
        data class Destination(val route: RouteAfterSplash.Route) : Navigation()

        /**
         * Search results at the most recent search's location.
         */
        sealed class Location : Navigation() {
            data class LatLong(
                val latitude: Double,
                val longitude: Double,
                val address: String,
            ) : Location()

            data class Postcode(val postcode: String) : Location()
        }
    }
}
