/*
 * Fetches menu override data for a loaded menu inside a TimerWrapper span and reports a failure
 * through a LiveData the caller supplies. The request uses the DomainMenu's restaurant, menu group
 * and service type, plus coordinates from LocationInfo when there are any. The repository result
 * is folded into Result2 and then rebuilt through ResultFactory, and on failure the error detail
 * is dropped to Unit.
 */
package menu.usecase

import androidx.lifecycle.MutableLiveData
import app.menu.dialogs2.BlockWithExtras
import app.menu.dialogs2.TimerWrapper
import app.menu.domain.DomainMenu
import app.menu.recommendations.MenuRepository
import app.menu.viewmodel.BasketStatus
import com.renvalio.menu.model.LocationInfo
import menu.data.MenuOverride
import result.Result2 as Outcome
import result.ResultFactory
import result.Result2

class GetMenuOverrideUseCase(
    private val menuRepository: MenuRepository,
    private val timerWrapper: TimerWrapper,
) {

    data class MenuOverrideParams(
        val domainMenu: DomainMenu,
        val locationInfo: LocationInfo,
        val analyticsViewExtrasStateData: MutableLiveData<BasketStatus>,
    ) {
        override fun toString(): String =
            "Params(domainMenu=$domainMenu, locationInfo=$locationInfo, " +
                "analyticsViewExtrasStateData=$analyticsViewExtrasStateData)"
    }

    /**
     * This method does not switch context, and LiveData.setValue has to run on the main thread, so
     * callers should invoke it from the main thread.
     */
    suspend fun getMenuOverride(params: MenuOverrideParams): Outcome<Unit, MenuOverride> {
        val start = System.currentTimeMillis()
        val menuOverrideResultMoshi =
            timerWrapper.trackDuration("Global Menu API Loading", start) {
                BlockWithExtras(
                    data = menuRepository.getMenuOverrideData(
                        restaurantId = params.domainMenu.restaurantId,
                        menuGroupId = params.domainMenu.menuGroupId,
                        latitude = params.locationInfo.geoLocation?.latitude,
                        longitude = params.locationInfo.geoLocation?.longitude,
                        serviceType = params.domainMenu.serviceType.rawValue,
                    ).fold({ Result2.Failure(it) }, { Result2.Success(it) }),
                )
            }

        return when (menuOverrideResultMoshi) {
            is Result2.Success -> ResultFactory.success(menuOverrideResultMoshi.data)
            is Result2.Failure -> {
                // The error status is set before the failure is returned, so observers of the
                // caller's LiveData see it.
                params.analyticsViewExtrasStateData.setValue(BasketStatus.MENU_OVERRIDE_ERROR)
                ResultFactory.failure(Unit)
            }
        }
    }
}
