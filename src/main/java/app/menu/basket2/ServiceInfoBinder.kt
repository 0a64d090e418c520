/*
 * Decides which menu service header to bind and reports the choice through the callbacks passed
 * in, so the caller does all drawing. Dine-in is checked first, then an offline menu with the
 * closed-state flag off. Every other case binds the service info and, when an override exists, the
 * busy banner and the delivery info.
 */
package app.menu.basket2

import app.menu.domain.ServiceFilter
import app.menu.domain.ServiceType
import app.menu.features.MenuFulfillmentToggleFeature
import com.renvalio.menu.model.DisplayDeliveryInfo
import menu.display.DisplayMenu
import menu.display.DisplayMenuOverride
import menu.display.DisplayServiceInfo

class ServiceInfoBinder(
  private val menuFulfillmentToggleClosedStateFeature: MenuFulfillmentToggleFeature
) {

  fun bindServiceInfo(
    displayMenu: DisplayMenu,
    bindDineIn: (Boolean) -> Unit,
    bindOffline: () -> Unit,
    bindBusyBanner: () -> Unit,
    bindServiceInfo: (DisplayServiceInfo, ServiceFilter) -> Unit,
    bindDeliveryInfo: (DisplayDeliveryInfo) -> Unit
  ) {
    val menuOverride = displayMenu.override
    // With no override the filter is NO_SERVICES, so offline then depends only on
    // displayMenu.isOffline.
    val serviceTypeOffline = menuOverride?.isTemporaryOffline ?: ServiceFilter.NO_SERVICES
    val isOffline =
      isOfflineFor(
        displayMenu.isOffline, displayMenu.serviceInfo, serviceTypeOffline
      )
    when {
      isDineIn(displayMenu) -> bindDineIn(isOffline)
      // With the closed-state flag on, an offline menu falls through to the service info binding
      // instead.
      isOffline && !isClosedStateEnabled() -> bindOffline()
      else -> {
        bindServiceInfo(displayMenu.serviceInfo, serviceTypeOffline)
        displayMenu.override?.let {
          if (isBusyBannerVisible(it, displayMenu)) bindBusyBanner()
          bindDeliveryInfo(it.deliveryInfo)
        }
      }
    }
  }

  private fun isDineIn(displayMenu: DisplayMenu) =
    displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN

  private fun isBusyBannerVisible(
    menuOverride: DisplayMenuOverride, displayMenu: DisplayMenu
  ) = menuOverride.deliveryAdjustment.isBusy && displayMenu.serviceInfo.isOpenForDelivery

  private fun isClosedStateEnabled() = menuFulfillmentToggleClosedStateFeature.isEnabled()
}
