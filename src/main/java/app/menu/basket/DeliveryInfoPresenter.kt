/*
 * Shows delivery info texts on a DeliveryInfoView, with the delivery-fee label made clickable.
 */
package app.menu.basket

import app.menu.features.DsaFeeTransparencyInHeaderFlag
import com.renvalio.menu.model.DisplayDeliveryInfo

class DeliveryInfoPresenter(
    private val menuDsaFeeTransparencyInHeaderFeature: DsaFeeTransparencyInHeaderFlag
) {
    fun bind(
        view: DeliveryInfoView,
        info: DisplayDeliveryInfo?,
        deliveryFeesClickListener: Function0<Unit>
    ) {
        val numOfDeliveryFees = info?.deliveryFees?.fees?.size

        // Because && binds tighter than ||, the view is cleared when there is at most one fee, or
        // whenever the header fee flag is on. With a null info or fee list, only the flag can
        // trigger the clear.
        if (numOfDeliveryFees != null && numOfDeliveryFees <= 1 ||
            menuDsaFeeTransparencyInHeaderFeature.isEnabled()
        ) {
            view.clearDeliveryInfo()
        }

        info?.let { displayDeliveryInfo ->
            if (displayDeliveryInfo.deliveryInfoTexts.minimumOrderLabel.isNotEmpty()) {
                view.showDeliveryInfo(displayDeliveryInfo.deliveryInfoTexts)
            }

            // This check is independent of the minimum-order check above, so both show calls can
            // run for the same texts. A null info skips both checks, and hideDeliveryInfo is not
            // called.
            if (displayDeliveryInfo.deliveryInfoTexts.deliveryFeeLabel.isNotEmpty()) {
                view.showDeliveryInfoWithAction(
                    displayDeliveryInfo.deliveryInfoTexts,
                    deliveryFeesClickListener
                )
            } else {
                view.hideDeliveryInfo()
            }
        }
    }
}
