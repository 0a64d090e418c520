/*
 * Wraps one lazy-list row that shows the basket's total section, forwarding the basket total plus
 * the adjustment and delivery-fee click callbacks held from construction; the row keeps no state
 * of its own.
 */
package valvivan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cyneza.ValviVanBasketUiModel
import com.renvalio.menu.model.DisplayDeliveryFees
import menu.display.ChargeType

class BasketDeliveryFeesItem(
    private val basket: ValviVanBasketUiModel,
    private val onAdjustmentClick: (String, ChargeType) -> Unit,
    private val onDeliveryFeesClick: (DisplayDeliveryFees) -> Unit,
) {

    /**
     * Renders the [BasketDeliveryFeesItem] content inside a [LazyItemScope].
     *
     * @param scope the [LazyItemScope] that owns the lazy list.
     */
    @Composable
    fun renderContent(
        scope: LazyItemScope,
    ) {
        // Only the total is read from the basket; the LazyItemScope parameter is not used here.
        val basketDeliveryFeesItemTotal = basket.total
        val basketDeliveryFeesItemOnAdjustmentClick = onAdjustmentClick
        val basketDeliveryFeesItemOnDeliveryFeesClick = onDeliveryFeesClick

        totalSection(
            total = basketDeliveryFeesItemTotal,
            onAdjustmentClick = basketDeliveryFeesItemOnAdjustmentClick,
            onDeliveryFeesClick = basketDeliveryFeesItemOnDeliveryFeesClick,
        )
    }
}
