/*
 * Starts an empty basket in group mode: it clears the local basket storage, then asks the
 * repository to add no items, and returns the repository's result unchanged.
 */
package menu.usecase

import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import app.basket5.BasketStorage
import app.basketmode.BasketMode
import app.basketmodel.GeoLocation
import result.Result2

class CreateCyneZaUseCase(
    private val basketRepository: BasketRepository,
    private val basketCache: BasketStorage,
    private val origin: String,
) {
    private fun toLocation(params: CreateCyneZa): GeoLocation {
        return GeoLocation(params.latitude, params.longitude)
    }

    suspend operator fun invoke(param: CreateCyneZa): Result2<BasketState, Basket?> {
        // Clear the cached basket before creating the group basket
        basketCache.clear()

        // All four item lists are empty, so the call carries only context: restaurant, menu group,
        // the service type's raw value, the postcode as area id, the coordinates and the injected
        // origin.
        return basketRepository.addItem(
            restaurantName = param.restaurantSeoName,
            menuGroupId = param.menuGroupId,
            serviceType = param.serviceType.rawValue,
            areaId = param.postcode,
            geoLocation = toLocation(param),
            products = emptyList(),
            deals = emptyList(),
            addRemoveProducts = emptyList(),
            addRemoveDeals = emptyList(),
            origin = origin,
            basketMode = BasketMode.GROUP,
        )
    }
}
