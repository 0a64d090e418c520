/*
 * Picks which service type to suggest when one service is temporarily offline. The override is
 * first reduced to a ServiceFilter, then checked against the delivery rule and then the collection
 * rule. The filter is always returned; a switch target is added only when a rule matches.
 */
package menu.usecase

import app.menu.domain.DomainMenu
import app.menu.domain.ServiceFilter
import app.menu.domain.ServiceType
import app.menu.domain.ServiceTypeOfflineInfo
import app.menu.domain.StoreStatus
import menu.data.MenuOverride
import menu.display2.TempOfflineServiceResolver

class ServiceAvailabilityResolver(
    private val tempOfflineMapper: TempOfflineServiceResolver,
) {
    private fun canDeliver(
        domainMenu: DomainMenu,
        serviceOffline: ServiceFilter
    ): Boolean {
        // True only for a delivery menu whose offline service is delivery while the collection
        // status is OPEN or PREORDER. For example, a DELIVERY menu with collection PREORDER and
        // DELIVERY offline suggests COLLECTION.
        return domainMenu.serviceType == ServiceType.DELIVERY
                && isOpenForDelivery(domainMenu)
                && serviceOffline == ServiceFilter.DELIVERY
    }

    private fun canCollect(
        domainMenu: DomainMenu,
        serviceOffline: ServiceFilter
    ): Boolean {
        // Mirror case: a collection menu whose offline service is collection while the delivery
        // status is OPEN or PREORDER suggests DELIVERY.
        return domainMenu.serviceType == ServiceType.COLLECTION
                && isOpenForCollection(domainMenu)
                && serviceOffline == ServiceFilter.COLLECTION
    }

    private fun isOpenForDelivery(domainMenu: DomainMenu): Boolean {
        return domainMenu.collectionMenuStatus == StoreStatus.OPEN
                || domainMenu.collectionMenuStatus == StoreStatus.PREORDER
    }

    private fun isOpenForCollection(domainMenu: DomainMenu): Boolean {
        return domainMenu.deliveryMenuStatus == StoreStatus.OPEN
                || domainMenu.deliveryMenuStatus == StoreStatus.PREORDER
    }

    fun resolveAvailability(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride
    ): ServiceTypeOfflineInfo {
        val serviceOffline = tempOfflineMapper.resolveMenuServiceType(menuOverride)
        // The two rules need different menu service types, so at most one can match, and their
        // order does not change the outcome.
        return when {
            canDeliver(domainMenu , serviceOffline) -> ServiceTypeOfflineInfo(
                serviceTypeOffline = serviceOffline,
                switchToServiceType = ServiceType.COLLECTION
            )
            canCollect(domainMenu , serviceOffline) -> ServiceTypeOfflineInfo(
                serviceTypeOffline = serviceOffline,
                switchToServiceType = ServiceType.DELIVERY
            )
            else -> ServiceTypeOfflineInfo(serviceTypeOffline = serviceOffline, switchToServiceType = null)
        }
    }
}
