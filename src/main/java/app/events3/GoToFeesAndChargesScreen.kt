/*
 * ScreenEvent, not an AppEvent, carrying nullable delivery info, the delivery-mode flag and
 * dynamic service fee flags for collection and delivery.
 */
package app.events3

import com.renvalio.menu.model.DisplayDeliveryInfo

data class GoToFeesAndChargesScreen(
    val displayDeliveryInfo: DisplayDeliveryInfo?,
    val isDeliveryMode: Boolean,
    val hasCollectionDynamicServiceFee: Boolean,
    val hasDeliveryDynamicServiceFee: Boolean
): ScreenEvent()
