/*
 * Watches the menu override stream and resolves service availability for each override against the
 * menu's first emission. Each result may ask for a switch to another service type, and may report
 * delivery or collection as temporarily offline. If the basket is still loading, resolution waits
 * until the override and basket streams have both emitted. Each invoke cancels the previous
 * collection. The last service filter is kept across invocations, so an unchanged offline state is
 * not reported twice.
 */
package menu.usecase

import app.basket4.Basket
import app.menu.domain.DomainMenu
import app.menu.domain.ServiceFilter
import app.menu.domain.ServiceType
import app.menu.domain.ServiceTypeOfflineInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.data.MenuOverride

// note that the service switch will come from the menu override stream
class SwitchServiceTypeForTempOfflineUseCase(
    private val getAvailableServiceTypeUseCase: ServiceAvailabilityResolver
) {
    data class Params(
        val domainMenu: Flow<DomainMenu>,
        val basketData: Flow<Basket?>,
        val menuOverrideData: Flow<MenuOverride>,
        val isLoadingBasket: Boolean,
        val coroutineScope: CoroutineScope,
        val onSwitchServiceType: (serviceType: ServiceType) -> Unit,
        val onServiceTypeTempOffline: (serviceTypeOffline: ServiceFilter) -> Unit
    )

    /**
     * Only one collection runs at a time, because invoke cancels this job before launching a new
     * one.
     */
    private var job: Job? = null
    /**
     * Starts as NO_SERVICES, so the first DELIVERY or COLLECTION result is always reported.
     */
    private var currentServiceType: ServiceFilter = ServiceFilter.NO_SERVICES

    operator fun invoke(params: Params) {
        job?.cancel()
        job = params.coroutineScope.launch {
            // The loading flag is read once, when the job starts, and later changes are not seen.
            if (params.isLoadingBasket) {
                waitForBasketAndMenuOverride(params)
            }

            params.menuOverrideData
                .map { menuOverride ->
                    getAvailableServiceTypeUseCase.resolveAvailability(
                        domainMenu = params.domainMenu.first(),
                        menuOverride = menuOverride,
                    )
                }
                .collect { result ->
                    applyResult(params, result)
                }
        }
    }

    private fun applyResult(params: Params, result: ServiceTypeOfflineInfo) {
        // The switch request is sent before the offline state is applied.
        params.notifySwitchServiceType(result.switchToServiceType)
        params.applyServiceType(result.serviceTypeOffline)
    }

    private fun Params.applyServiceType(serviceType: ServiceFilter) {

        // For example, the results DELIVERY, DELIVERY, NO_SERVICES, DELIVERY call the offline
        // callback twice: for the first DELIVERY, and again after the change away and back.
        if (currentServiceType != serviceType) {
            when (serviceType) {
                ServiceFilter.DELIVERY, ServiceFilter.COLLECTION -> onServiceTypeTempOffline(serviceType)
                else -> Unit
            }
        }
        // Every value is recorded, including ones not reported, so a later change back to delivery
        // or collection is reported again.
        currentServiceType = serviceType
    }

    private fun Params.notifySwitchServiceType(serviceType: ServiceType?) {
        serviceType?.let { onSwitchServiceType(it) }
    }

    // Suspends until both the menu override and the basket have emitted a value.
    private suspend fun waitForBasketAndMenuOverride(params: Params) {
        combine(params.menuOverrideData, params.basketData) { _, _ -> }.first()
    }
}
