/*
 * Shared open and offline rules for the header binders.
 */
package app.menu.basket2

import app.menu.domain.ServiceFilter
import menu.display.DisplayServiceInfo

/**
 * Example: isOffline false, filter DELIVERY, delivery closed and no delivery preorder gives true.
 * Filter NO_SERVICES gives false whatever the opening flags are.
 */
fun isOfflineFor(
  isOffline: Boolean, serviceInfo: DisplayServiceInfo,
  serviceTypeOffline: ServiceFilter
) = isOffline || isServiceOffline(serviceInfo, serviceTypeOffline)

private fun isServiceOffline(
  serviceInfo: DisplayServiceInfo,
  serviceTypeOffline: ServiceFilter
): Boolean {
  return serviceTypeOffline == ServiceFilter.ALL_SERVICES ||
      serviceTypeOffline == ServiceFilter.COLLECTION && !isCollectionOpen(serviceInfo) ||
      serviceTypeOffline == ServiceFilter.DELIVERY && !isDeliveryOpen(serviceInfo)
}

/**
 * A preorder window counts as open.
 */
fun isDeliveryOpen(serviceInfo: DisplayServiceInfo) =
  serviceInfo.isOpenForDelivery || serviceInfo.isOpenForDeliveryPreorder

fun isCollectionOpen(serviceInfo: DisplayServiceInfo) =
  serviceInfo.isOpenForCollection || serviceInfo.isOpenForCollectionPreorder
