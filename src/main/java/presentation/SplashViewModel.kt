package presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.hasValidLocation
import app.livedata.SingleLiveEvent
import app.splash.route.RouteAfterSplash
import app.splash.route.RouteAfterSplash.Country
import app.splash.route.RouteAfterSplash.Route
import app.splash.route.RouteAfterSplashUseCase
import kotlinx.coroutines.launch
import route.SplashState

internal class SplashViewModel(
    private val routeAfterSplashUseCase: RouteAfterSplashUseCase,
) : ViewModel() {

    private val events = MutableLiveData<SingleLiveEvent<SplashState>>()

    /**
     * Each state is delivered once; the activity consumes it.
     */
    fun events(): LiveData<SingleLiveEvent<SplashState>> = events

    /**
     * Resolves the route after the splash. The country is checked only on the first start; a
     * restart after a country screen skips it.
     */
    fun startSplash(isFirstLaunch: Boolean) {
        viewModelScope.launch {
            val route = routeAfterSplashUseCase.resolveRoute(checkCountry = isFirstLaunch)
            events.value = SingleLiveEvent(route.toSplashState())
        }
    }

    private fun RouteAfterSplash.toSplashState(): SplashState = when (this) {
        // A location with coordinates is searched by them, any other by its postcode.
        is Route.Serp.Located -> if (location.hasValidLocation()) {
            SplashState.Navigation.Location.LatLong(
                latitude = location.latitude,
                longitude = location.longitude,
                address = location.postcode,
            )
        } else {
            SplashState.Navigation.Location.Postcode(location.postcode)
        }

        is Route -> SplashState.Navigation.Destination(this)
        is Country.FirstLaunchSelectCountry -> SplashState.CountrySelection.ConfirmCountry(country)
        is Country.PromptBraneNex -> SplashState.CountrySelection.CountryDetected(country)
        Country.SelectCountry -> SplashState.CountrySelection.NoDefaultCountry
    }
}
