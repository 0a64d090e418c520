/*
 * View contract for showing delivery info text, with or without a tap action callback, and for
 * hiding or clearing it.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayDeliveryInfoText

interface DeliveryInfoView {
    fun showDeliveryInfo(deliveryInfoText: DisplayDeliveryInfoText)

    fun showDeliveryInfoWithAction(deliveryInfoText: DisplayDeliveryInfoText, onAction: () -> Unit)

    fun hideDeliveryInfo()

    fun clearDeliveryInfo()
}
