/*
 * Turns network and basket failures into DisplayContent for the menu screen. Menu errors become
 * retry states for the MENU section. Basket errors become edit-basket messages or BASKET retry
 * states, depending on whether the user is editing. The GooglePlacesSearchFeature flag decides how
 * a missing location is detected (geoLocation versus areaId) and how a known location is named.
 */
package menu.display2

import app.basket5.BasketError as BasketState
import app.featureflags.GooglePlacesSearchFeature
import app.menu.domain.ServiceType
import app.menu.recommendations.NetworkError
import app.basketmode.BasketMode
import com.renvalio.menu.model.LocationInfo
import menu.display.DisplayContent
import menu.display.EditBasketDoesNotDeliverToLocation
import menu.display.EditBasketEmptyLocation
import menu.display.EditBasketMaxSizeReached
import menu.display.EditBasketNoChange
import menu.display.EditBasketNotAvailable
import menu.display.MenuSection
import menu.display.RetryState

class ErrorStateMapper(
    private val googlePlacesSearchFeature: GooglePlacesSearchFeature,
) {
    private fun formatAddress(locationInfo: LocationInfo): String {
        // Without a street the whole text is empty, even if areaId and city are set; otherwise
        // blank parts are dropped, e.g. street "Main St", blank areaId and city "Oslo" give "Main
        // St, Oslo".
        if (locationInfo.address?.street.isNullOrBlank()) return ""

        return listOf(locationInfo.address?.street, locationInfo.areaId, locationInfo.address?.city)
            .filterNot { it.isNullOrBlank() }
            .joinToString(", ")
    }

    private fun resolveLocationName(locationInfo: LocationInfo): String {
        return when (googlePlacesSearchFeature.isEnabled()) {
            true -> formatAddress(locationInfo)
            // With the flag off, areaId is shown as it stands, without street or city.
            false -> locationInfo.areaId
        }
    }

    private fun isLocationMissing(locationInfo: LocationInfo?): Boolean {
        return when (googlePlacesSearchFeature.isEnabled()) {
            true -> locationInfo?.geoLocation == null
            false -> locationInfo?.areaId.isNullOrBlank()
        }
    }

    private fun mapLocationError(
        locationInfo: LocationInfo?,
        serviceTypesAvailable: List<ServiceType>,
    ): DisplayContent = when {
        // A null locationInfo counts as missing in both flag states, so the !! below is only
        // reached with a non-null value.
        isLocationMissing(locationInfo) -> EditBasketEmptyLocation(
            serviceTypesAvailable = serviceTypesAvailable
        )
        else -> EditBasketDoesNotDeliverToLocation(
            location = resolveLocationName(locationInfo!!),
            serviceTypesAvailable = serviceTypesAvailable
        )
    }

    private fun mapLocationFallbackError(
        locationInfo: LocationInfo?,
        serviceTypesAvailable: List<ServiceType>,
    ): DisplayContent = when {
        // Unlike mapLocationError, a location that is present yields the generic
        // EditBasketNotAvailable and is not named.
        isLocationMissing(locationInfo) -> EditBasketEmptyLocation(
            serviceTypesAvailable = serviceTypesAvailable
        )
        else -> EditBasketNotAvailable
    }

    fun mapMenuError(menuError: NetworkError): DisplayContent =
        when (menuError) {
            is NetworkError.HttpError -> RetryState.HttpRetry(
                section = MenuSection.MENU,
                statusCode = menuError.code
            )
            is NetworkError.NoConnection -> RetryState.ConnectionRetry(
                section = MenuSection.MENU
            )
            is NetworkError.UnknownError -> RetryState.UnknownRetry(
                section = MenuSection.MENU
            )
        }

    fun mapBasketError(
        basketError: BasketState,
        editingBasket: Boolean,
        locationInfo: LocationInfo?,
        basketMode: BasketMode?,
        serviceTypesAvailable: List<ServiceType>
    ): DisplayContent? {
        // Expired outside editing and Empty return null, so callers must handle having no
        // DisplayContent.
        return when (basketError) {
            is BasketState.HttpError -> when (editingBasket) {
                true -> EditBasketNotAvailable
                false -> RetryState.HttpRetry(
                    section = MenuSection.BASKET,
                    statusCode = basketError.code
                )
            }
            is BasketState.Loading -> when (editingBasket) {
                true -> EditBasketNoChange
                false -> RetryState.ConnectionRetry(section = MenuSection.BASKET)
            }
            is BasketState.Expired -> when (editingBasket) {
                true -> EditBasketNotAvailable
                false -> null
            }
            is BasketState.Refreshing -> when (editingBasket) {
                true -> EditBasketNotAvailable
                false -> RetryState.UnknownRetry(section = MenuSection.BASKET)
            }
            is BasketState.Timeout -> EditBasketMaxSizeReached(
                basketMode = basketMode
            )
            is BasketState.Success -> mapLocationError(locationInfo, serviceTypesAvailable)
            is BasketState.Offline -> mapLocationFallbackError(locationInfo, serviceTypesAvailable)
            is BasketState.Cancelled -> RetryState.RefreshRequiredRetry(MenuSection.BASKET)
            is BasketState.Empty -> null
        }
    }
}
