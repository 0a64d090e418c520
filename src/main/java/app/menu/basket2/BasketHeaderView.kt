/*
 * Header operations driven by BasketHeaderBinder; the binder decides which labels and icon are
 * visible and the implementation applies them.
 */
package app.menu.basket2

import app.menu.domain.ServiceType

interface BasketHeaderView {

  fun showDeliveryLabel()

  fun showCollectionLabel()

  fun hideDeliveryLabel()

  fun hideCollectionLabel()

  fun hideHeaderIcon()

  fun showCollectionHeader()

  fun setHeaderSubtitle(subtitle: String)

  fun setHeaderTitle(title: String)

  fun setServiceType(serviceType: ServiceType)

}
