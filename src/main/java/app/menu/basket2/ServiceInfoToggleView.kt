/*
 * Header toggle operations used by ServiceInfoToggleBinder, in three families: legacy toggle,
 * one-app toggle and one-app tabs. Each family has delivery-only, collection-only, closed, two-way
 * switch and closed-listener calls.
 */
package app.menu.basket2

import app.menu.domain.ServiceType
import app.text.TextResource

interface ServiceInfoToggleView {

  fun showOneAppDeliveryOnly(label: String?)

  fun showDeliveryOnly(label: String?)

  fun showCollectionOnly(label: String?)

  fun showOneAppCollectionOnlyTab(label: String?)

  fun showOneAppCollectionOnly(text: String?)

  fun showOneAppDeliveryOnlyTab(text: String?)

  fun showOneAppClosedTab()

  fun hideDeliveryCollectionToggle()

  fun hideOneAppToggleForClosed()

  /**
   * oppositeServiceType is the type the switch offers, and the listener takes a ServiceType.
   */
  fun bindDeliveryCollectionToggle(
    title: String?, subtitle: String?, serviceType: ServiceType, oppositeServiceType: ServiceType,
    onServiceSwitchClick: (ServiceType) -> Unit
  )

  fun bindOneAppDeliveryCollectionToggle(
    title: String?, subtitle: String?, serviceType: ServiceType, oppositeServiceType: ServiceType,
    onServiceSwitchClick: (ServiceType) -> Unit
  )

  fun bindOneAppServiceTabs(
    title: String?, subtitle: String?, serviceType: ServiceType, oppositeServiceType: ServiceType,
    onServiceSwitchClick: (ServiceType) -> Unit
  )

  /**
   * The closed-state setters take an unresolved TextResource, not a String.
   */
  fun setTabLayoutClosedClickListener(label: TextResource)

  /**
   * Called only when the formatter returns a status message for a single-service label.
   */
  fun setOneAppToggleClosedClickListener(label: TextResource)

  fun setToggleClosedClickListener(label: TextResource)

}
