/*
 * Works out which services of a menu are temporarily offline and returns them as a service filter.
 * resolveMenuServiceType is the entry point: with no override nothing is offline. With the
 * service-type feature on, each temp-offline entry is inspected; with it off, the override's
 * single flag maps to all services or none.
 */
package menu.display2

import app.crosssell.ServiceTypeMapper
import app.menu.domain.ServiceFilter
import app.menu.domain.ServiceType
import app.menu.features.TempOfflineServiceTypeFlag
import menu.data.MenuOverride
import menu.data.TempOfflineItem

class TempOfflineServiceResolver(
    private val serviceTypeMapper: ServiceTypeMapper,
    private val menuTempOfflineServiceTypeFeature: TempOfflineServiceTypeFlag
) {
    private fun resolveServiceTypes(tempOfflineItems: List<TempOfflineItem>): ServiceFilter {
        if (tempOfflineItems.isEmpty()) {
            return ServiceFilter.NO_SERVICES
        }

        val activeServiceTypes = tempOfflineItems
            .asSequence()
            .filter {
                // Dine-in entries are ignored even when they are marked offline.
                it.isTempOffline && serviceTypeMapper.fromRawValue(it.serviceType) != ServiceType.DINE_IN
            }
            .map { it.serviceType }
            .toList()

        // Exactly one active entry selects that single service. For example, offline delivery with
        // online collection gives DELIVERY. Two active entries, even of the same type, or one of
        // any other type, give ALL_SERVICES.
        return when {
            activeServiceTypes.isEmpty() -> ServiceFilter.NO_SERVICES
            activeServiceTypes.size == 1 && serviceTypeMapper.fromRawValue(activeServiceTypes[0]) == ServiceType.COLLECTION -> ServiceFilter.COLLECTION
            activeServiceTypes.size == 1 && serviceTypeMapper.fromRawValue(activeServiceTypes[0]) == ServiceType.DELIVERY -> ServiceFilter.DELIVERY
            else -> ServiceFilter.ALL_SERVICES
        }
    }

    fun resolveMenuServiceType(menuOverride: MenuOverride?): ServiceFilter {
        if (menuOverride == null) {
            return ServiceFilter.NO_SERVICES
        }

        return if (menuTempOfflineServiceTypeFeature.isEnabled()) {
            resolveServiceTypes(menuOverride.tempOffline)
        } else if (menuOverride.isTemporaryOffline) {
            ServiceFilter.ALL_SERVICES
        } else {
            ServiceFilter.NO_SERVICES
        }
    }
}
