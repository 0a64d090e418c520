/*
 * Switches the basket's service type through the repository and copies the outcome into the
 * caller's LiveData. It marks sync as started with a switch-service undo action, builds the
 * location from possibly null coordinates and reads the basket mode from storage. On success it
 * publishes idle sync and then the new basket; on failure it publishes the error as sync state.
 * LiveData.setValue must run on the main thread, so callers must invoke this there.
 */
package menu.usecase

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket4.Basket
import app.basket5.BasketRepository
import app.basket5.BasketError as BasketState
import app.basket5.BasketStorage
import app.events3.SyncState
import app.events3.UndoAction
import app.events3.toSyncState
import app.menu.domain.ServiceType
import geolocation.GeoLocationMapper
import result.Result2
import result.ResultFactory

class SwitchServiceTypeUseCase(
    private val basketRepository: BasketRepository,
    private val geoLocationMapper: GeoLocationMapper,
    private val basketCache: BasketStorage,
) {
    data class Params(
        val serviceType: ServiceType,
        val areaId: String,
        val latitude: Double?,
        val longitude: Double?,
    )

    suspend operator fun invoke(
        switchServiceType: Params,
        basketData: MediatorLiveData<Basket?>,
        syncData: MutableLiveData<SyncState>
    ): Result2<BasketState, Basket> {
        syncData.setValue(SyncState.SyncStarted(UndoAction.SWITCH_SERVICE))
        val serviceType = switchServiceType.serviceType.rawValue
        val areaId = switchServiceType.areaId
        val geoLocation = geoLocationMapper.map(
            latitude = switchServiceType.latitude,
            longitude = switchServiceType.longitude
        )
        val basketMode = basketCache.getBasketMode()
        return when (val result = basketRepository.switchServiceType(serviceType, areaId, geoLocation, basketMode)) {
            is Result2.Success -> {
                val basket = result.value
                syncData.setValue(SyncState.SyncIdle)
                basketData.setValue(basket)
                ResultFactory.success(basket)
            }

            is Result2.Failure -> {
                val state = result.value

                // An expired basket is cleared to null before the error sync state is set. Other
                // failures leave the current basket untouched.
                if (state == BasketState.Expired) {
                    basketData.setValue(null)
                }

                syncData.setValue(state.toSyncState())

                ResultFactory.failure(state)
            }
        }
    }
}
