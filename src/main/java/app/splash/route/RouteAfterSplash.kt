package app.splash.route

import app.address.RecentSearchAddress

/**
 * Where the app goes once the splash has finished: a main route, or a country route that wins
 * over it.
 */
sealed class RouteAfterSplash {

    sealed class Route : RouteAfterSplash() {

        sealed class Serp : Route() {
            /**
             * Search again at the most recent search's location.
             */
            data class Located(
                val location: RecentSearchAddress,
                val offset: Int,
                val deliveryType: String?,
            ) : Serp()

            /**
             * A recent search exists but has no location to search at.
             */
            data class Fallback(val deliveryType: String?) : Serp()
        }

        sealed class NewUser : Route() {

            sealed class Full : NewUser() {
                data object Default : Full()
                data object LtkwyMigration : Full()
            }

            sealed class ConsentRequest : NewUser() {
                data object Default : ConsentRequest()
                data object LtkwyMigration : ConsentRequest()
            }

            sealed class WelcomeAndLocation : NewUser() {
                data object Default : WelcomeAndLocation()
                data object LtkwyMigration : WelcomeAndLocation()
            }

            data object ExistingUserWithLocation : NewUser()
        }
    }

    sealed class Country : RouteAfterSplash() {
        data class FirstLaunchSelectCountry(val country: app.config.Country) : Country()
        data class PromptBraneNex(val country: app.config.Country) : Country()
        data object SelectCountry : Country()
    }
}
