/*
 * Binds the delivery/collection toggle in the menu header. The offline state and the override
 * filter choose between no toggle, a single delivery or collection label, or a two-way switch.
 * Three feature flags then choose the widget variant. In each bind method, one-app header plus
 * closed state uses the tab layout, one-app header alone uses the one-app toggle, and otherwise
 * the legacy toggle is used. Text comes from ServiceInfoFormatter, with the ETA flag passed
 * through.
 */
package app.menu.basket2

import android.content.Context
import app.menu.domain.ServiceFilter
import app.menu.domain.ServiceType
import app.menu.features.MenuEtasFeature
import app.menu.features.MenuFulfillmentToggleFeature
import app.menu.features.MenuOneAppHeaderFeature
import app.menu.helpers.ServiceInfoFormatter
import menu.display.DisplayMenu
import menu.display.DisplayServiceInfo

class ServiceInfoToggleBinder(
  private val context: Context,
  private val menuEtasFeature: MenuEtasFeature,
  private val menuOneAppHeaderFeature: MenuOneAppHeaderFeature,
  private val menuFulfillmentToggleClosedStateFeature: MenuFulfillmentToggleFeature
) {

  /**
   * serviceSwitchClickListener is passed on only when both services are open and the switch is
   * bound.
   */
  fun bindServiceInfoToggle(
    displayMenu: DisplayMenu,
    serviceSwitchClickListener: (ServiceType) -> Unit,
    serviceInfoToggleView: ServiceInfoToggleView
  ) {
    val menuOverride = displayMenu.override
    // A null override counts as NO_SERVICES, so offline then comes only from displayMenu.isOffline
    // and the opening flags are not checked.
    val serviceTypeOffline = menuOverride?.isTemporaryOffline ?: ServiceFilter.NO_SERVICES
    val serviceInfo = displayMenu.serviceInfo
    val isOffline =
      isOfflineFor(
        displayMenu.isOffline,
        serviceInfo, serviceTypeOffline
      )

    when {
      // Any offline result removes the toggle before the filter is looked at.
      isOffline -> bindNoServiceToggle(serviceInfoToggleView)
      else ->
        when (serviceTypeOffline) {
          ServiceFilter.ALL_SERVICES -> bindNoServiceToggle(serviceInfoToggleView)

          ServiceFilter.NO_SERVICES ->
            when {
              // When both services are open, the switch is bound. Example: delivery open and
              // collection closed with no preorder gives the delivery-only label. Collection open
              // and delivery closed gives the collection-only label.
              !isCollectionOpen(serviceInfo) ->
                bindDeliveryInfoLabel(
                  serviceInfo, displayMenu.override?.isTemporaryOffline, serviceInfoToggleView
                )

              !isDeliveryOpen(serviceInfo) ->
                bindCollectionInfoLabel(
                  serviceInfo, displayMenu.override?.isTemporaryOffline, serviceInfoToggleView
                )

              else -> bindServiceSwitch(serviceInfo, serviceInfoToggleView, serviceSwitchClickListener)
            }

          ServiceFilter.COLLECTION -> {
            // Reaching here means isOfflineFor found collection open, since a COLLECTION filter
            // with collection closed counts as offline.
            if (isCollectionOpen(serviceInfo))
              bindCollectionInfoLabel(
                serviceInfo, displayMenu.override?.isTemporaryOffline, serviceInfoToggleView
              )
          }

          ServiceFilter.DELIVERY -> {
            // Likewise, a DELIVERY filter only reaches here when delivery is open.
            if (isDeliveryOpen(serviceInfo))
              bindDeliveryInfoLabel(
                serviceInfo, displayMenu.override?.isTemporaryOffline, serviceInfoToggleView
              )
          }

          else -> {}
        }
    }
  }

  private fun bindDeliveryInfoLabel(
    serviceInfo: DisplayServiceInfo,
    serviceFilter: ServiceFilter?,
    serviceInfoToggleView: ServiceInfoToggleView
  ) {
    // A null ETA text becomes an empty label. The status message stays nullable, and when it is
    // null no closed-state click listener is set.
    val deliveryInfoTitle = ServiceInfoFormatter.getEtaText(serviceInfo, isEtasEnabled(), context).orEmpty()
    val deliveryInfoSubtitle = ServiceInfoFormatter.getServiceStatusMessage(
      serviceInfo, serviceFilter, context
    )
    // The checks run in this order so that the tab layout is used when both flags are on.
    if (isOneAppHeaderEnabled() && isClosedStateEnabled()) {
      serviceInfoToggleView.showOneAppDeliveryOnlyTab(deliveryInfoTitle)
      deliveryInfoSubtitle?.let { serviceInfoToggleView.setTabLayoutClosedClickListener(it) }
    } else if (isOneAppHeaderEnabled()) {
      serviceInfoToggleView.showOneAppDeliveryOnly(deliveryInfoTitle)
      deliveryInfoSubtitle?.let { serviceInfoToggleView.setOneAppToggleClosedClickListener(it) }
    } else {
      serviceInfoToggleView.showDeliveryOnly(deliveryInfoTitle)
      deliveryInfoSubtitle?.let { serviceInfoToggleView.setToggleClosedClickListener(it) }
    }
  }

  private fun bindCollectionInfoLabel(
    serviceInfo: DisplayServiceInfo,
    serviceFilter: ServiceFilter?,
    serviceInfoToggleView: ServiceInfoToggleView
  ) {
    // Collection uses the service subtitle rather than the ETA text as its label.
    val serviceInfoTitle = ServiceInfoFormatter.getServiceSubtitle(
      serviceInfo, isEtasEnabled(), context
    ).orEmpty()
    val serviceInfoSubtitle = ServiceInfoFormatter.getServiceStatusMessage(
      serviceInfo, serviceTypeOffline = serviceFilter, context = context
    )
    if (isOneAppHeaderEnabled() && isClosedStateEnabled()) {
      serviceInfoToggleView.showOneAppCollectionOnlyTab(serviceInfoTitle)
      serviceInfoSubtitle?.let { serviceInfoToggleView.setTabLayoutClosedClickListener(it) }
    } else if (isOneAppHeaderEnabled()) {
      serviceInfoToggleView.showOneAppCollectionOnly(serviceInfoTitle)
      serviceInfoSubtitle?.let { serviceInfoToggleView.setOneAppToggleClosedClickListener(it) }
    } else {
      serviceInfoToggleView.showCollectionOnly(serviceInfoTitle)
      serviceInfoSubtitle?.let { serviceInfoToggleView.setToggleClosedClickListener(it) }
    }
  }

  private fun bindServiceSwitch(
    serviceInfo: DisplayServiceInfo,
    serviceInfoToggleView: ServiceInfoToggleView,
    onServiceSwitchClick: (ServiceType) -> Unit
  ) {
    if (isOneAppHeaderEnabled() && isClosedStateEnabled()) {
      // Every variant gets the same arguments: subtitle text, ETA text, the current type, the type
      // to switch to, and the click listener.
      serviceInfoToggleView.bindOneAppServiceTabs(
        ServiceInfoFormatter.getServiceSubtitle(serviceInfo, isEtasEnabled(), context).orEmpty(),
        ServiceInfoFormatter.getEtaText(serviceInfo, isEtasEnabled(), context).orEmpty(),
        serviceInfo.serviceType,
        getOppositeServiceType(serviceInfo.serviceType),
        onServiceSwitchClick
      )
    } else if (isOneAppHeaderEnabled()) {
      serviceInfoToggleView.bindOneAppDeliveryCollectionToggle(
        ServiceInfoFormatter.getServiceSubtitle(serviceInfo, isEtasEnabled(), context).orEmpty(),
        ServiceInfoFormatter.getEtaText(serviceInfo, isEtasEnabled(), context).orEmpty(),
        serviceInfo.serviceType,
        getOppositeServiceType(serviceInfo.serviceType),
        onServiceSwitchClick
      )
    } else {
      serviceInfoToggleView.bindDeliveryCollectionToggle(
        ServiceInfoFormatter.getServiceSubtitle(serviceInfo, isEtasEnabled(), context).orEmpty(),
        ServiceInfoFormatter.getEtaText(serviceInfo, isEtasEnabled(), context).orEmpty(),
        serviceInfo.serviceType,
        getOppositeServiceType(serviceInfo.serviceType),
        onServiceSwitchClick
      )
    }
  }

  /**
   * Anything other than COLLECTION maps to COLLECTION, so DELIVERY or DINE_IN both give
   * COLLECTION.
   */
  private fun getOppositeServiceType(serviceType: ServiceType) = when (serviceType) {
    ServiceType.COLLECTION -> ServiceType.DELIVERY
    else -> ServiceType.COLLECTION
  }

  /**
   * Shows the closed tab when both flags are on; otherwise the one-app or legacy toggle is hidden.
   */
  private fun bindNoServiceToggle(view: ServiceInfoToggleView) {
    if (isOneAppHeaderEnabled() && isClosedStateEnabled())
      view.showOneAppClosedTab()
    else if (isOneAppHeaderEnabled())
      view.hideOneAppToggleForClosed()
    else
      view.hideDeliveryCollectionToggle()
  }

  private fun isEtasEnabled() = menuEtasFeature.isEnabled()

  private fun isOneAppHeaderEnabled() = menuOneAppHeaderFeature.isEnabled()

  private fun isClosedStateEnabled() = menuFulfillmentToggleClosedStateFeature.isEnabled()
}
