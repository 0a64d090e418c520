/*
 * Turns a BasketInfo into the out-of-stock section of the receipt, or into null when the basket
 * has no unavailable items. toBasketUiModel is the only public entry point. It builds one
 * MenuItemUiModel per unavailable item through the item factory and converts each refund detail's
 * type and amount. It also formats the total refund. An amount of exactly zero becomes an empty
 * string instead of a formatted price.
 */
package app.order.notification

import app.bottomsheet.MenuItemUiModel
import app.bottomsheet.ReceiptUiModel
import app.format.PriceFormatter
import app.order2.BasketInfo
import app.order2.BasketSummary
import app.order2.RefundDetails
import app.order2.RefundType
import kotlinx.collections.immutable.toImmutableList

class BasketUiMapper(
    private val moneyFormatter: PriceFormatter,
    private val menuItemUiModelFactory: OrderItemsUiFactory,
) {

    /**
     * Uses exact equality, so 0.0 gives "" and 2.5 goes to the formatter with the currency symbol;
     * only an exact zero is blanked.
     */
    private fun Double.formatAmountWithZeroCheck(): String {
        return if (this == 0.0) "" else moneyFormatter.formatPrice(value = this, withSymbol = true)
    }

    private fun RefundDetails.toOutOfStockUiModelRefund(): ReceiptUiModel.OutOfStockUiModel.RefundDetails {
        return ReceiptUiModel.OutOfStockUiModel.RefundDetails(
            type = this.type.toOutOfStockUiModel(),
            amount = this.amount.formatAmountWithZeroCheck(),
        )
    }

    private fun RefundType.toOutOfStockUiModel(): ReceiptUiModel.OutOfStockUiModel.RefundDetails.RefundType {
        // Because this when is returned as a value, it must cover every RefundType, so a new
        // RefundType value needs its own branch here.
        return when (this) {
            RefundType.SERVICE_CHARGE -> ReceiptUiModel.OutOfStockUiModel.RefundDetails.RefundType.SERVICE_CHARGE
            RefundType.UNKNOWN -> ReceiptUiModel.OutOfStockUiModel.RefundDetails.RefundType.UNKNOWN
        }
    }

    private fun BasketSummary.toOutOfStockUiModelItems(): List<MenuItemUiModel> {
        return unavailableItems.map { item -> menuItemUiModelFactory.createItem(item = item) }
    }

    fun toBasketUiModel(basketInfo: BasketInfo): ReceiptUiModel.OutOfStockUiModel? {
        // Returns early when hasUnavailableItems is false, so summary, refundDetails and refunds
        // are not read even if they hold data.
        if (!basketInfo.hasUnavailableItems) return null

        // Each list is copied into an immutable list. The item order and the refund order follow
        // the source lists.
        return ReceiptUiModel.OutOfStockUiModel(
            outOfStockItems = basketInfo.summary.toOutOfStockUiModelItems().toImmutableList(),
            refundDetails = basketInfo.refundDetails.map { it.toOutOfStockUiModelRefund() }.toImmutableList(),
            totalRefunded = basketInfo.refunds.formatAmountWithZeroCheck(),
        )
    }
}
