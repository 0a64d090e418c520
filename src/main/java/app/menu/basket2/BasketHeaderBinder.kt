/*
 * Fills the basket header from a DisplayBasket. It formats ETA and service text through
 * ServiceInfoFormatter, gated by the ETA feature flag. It then picks which labels and icon to show
 * from the offline flag and the service type. Dine-in baskets are handed to the owner view instead
 * of being drawn here.
 */
package app.menu.basket2

import android.content.Context
import app.menu.domain.ServiceType
import app.menu.features.MenuEtasFeature
import app.menu.helpers.ServiceInfoFormatter
import menu.display.DisplayBasket

class BasketHeaderBinder(private val menuEtasFeature: MenuEtasFeature) {

  fun bindBasketHeader(
    context: Context,
    view: BasketHeaderView,
    ownerView: BasketOwnerView,
    displayBasket: DisplayBasket
  ) {
    // Both texts are nullable, and a null leaves that part of the view as it was, so nothing is
    // cleared on a rebind.
    val serviceInfoTitle = ServiceInfoFormatter.getEtaText(
      displayBasket.serviceInfo, isEtasEnabled(), context
    )

    val serviceInfoSubtitle = ServiceInfoFormatter.getServiceSubtitle(
      displayBasket.serviceInfo, isEtasEnabled(), context
    )

    if (serviceInfoTitle != null) {
      view.setHeaderSubtitle(serviceInfoTitle)
    }
    if (serviceInfoSubtitle != null) {
      view.setHeaderTitle(serviceInfoSubtitle)
    }

    when {
      // Offline is checked before service type, so an offline basket always shows the collection
      // label with no icon, whatever its type.
      displayBasket.isRestaurantOffline -> {
        view.hideHeaderIcon()
        view.showCollectionLabel()
      }

      else -> when (displayBasket.serviceType) {
        ServiceType.COLLECTION -> {
          view.setServiceType(displayBasket.serviceType)
          view.showCollectionHeader()
          if (displayBasket.isServiceTypeSwitchable) {
            view.hideCollectionLabel()
          } else {
            view.hideHeaderIcon()
          }
        }

        ServiceType.DELIVERY -> {
          view.setServiceType(displayBasket.serviceType)
          view.showDeliveryLabel()
          if (displayBasket.isServiceTypeSwitchable) {
            view.hideDeliveryLabel()
          } else {
            view.hideHeaderIcon()
          }
        }

        ServiceType.DINE_IN -> {
          ownerView.openDineInBasket()
        }

        else -> {}
      }
    }
  }

  private fun isEtasEnabled() = menuEtasFeature.isEnabled()
}
