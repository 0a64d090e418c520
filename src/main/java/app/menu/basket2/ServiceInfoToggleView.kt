package app.menu.basket2

import app.menu.domain.ServiceType
import app.text.TextResource

/**
 * ServiceInfoToggleBinder picks which of these to call from the header and closed-state flags, so
 * implementations must support every variant.
 */
interface ServiceInfoToggleView {

  fun setDeliveryInfoLabel(label: String)

  fun setServiceInfoLabel(label: String)

  fun setServiceInfoLabelWithIcon(label: String)

  fun setCollectionInfoLabel(label: String)

  fun setCollectionInfoText(text: String)

  fun setServiceInfoText(text: String)

  fun showServiceInfoToggle()

  fun hideServiceInfoToggle()

  fun showCollectionToggle()

  fun showServiceSwitch(
    title: String, subtitle: String, serviceType: ServiceType, oppositeServiceType: ServiceType,
    onServiceSwitchClick: (ServiceType) -> Unit
  )

  fun showServiceSwitchForBoth(
    title: String, subtitle: String, serviceType: ServiceType, oppositeServiceType: ServiceType,
    onServiceSwitchClick: (ServiceType) -> Unit
  )

  fun showServiceSwitchWithIcons(
    title: String, subtitle: String, serviceType: ServiceType, oppositeServiceType: ServiceType,
    onServiceSwitchClick: (ServiceType) -> Unit
  )

  /**
   * Icon setters take an unresolved TextResource, not a String.
   */
  fun setDeliveryInfoIcon(label: TextResource)

  fun setCollectionInfoIcon(label: TextResource)

  fun setServiceInfoIcon(label: TextResource)

}
