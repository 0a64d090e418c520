/*
 * Converts a remote basket response into the app's BasketInfo by handing each nested part to an
 * injected mapper. The only logic here is choosing defaults for absent fields.
 */
package app.order.mapper

import app.order2.BasketInfo
import com.renvalio.ordersapi.data.remote.model.BasketInfoResponse

class BasketInfoMapper(
    private val discountsMapper: DiscountsMapper,
    private val feesMapper: FeesMapper,
    private val basketInfoItemMapper: BasketInfoItemMapper,
    private val offerMapper: OfferMapper,
    private val tipItemMapper: TipItemMapper,
    private val basketSummaryMapper: BasketSummaryMapper,
    private val adjustmentMapper: AdjustmentMapper,
    private val refundDetailsMapper: RefundDetailsMapper,
) {
    /**
     * A null currency code becomes an empty string, and null refund-detail, item and adjustment
     * lists become empty lists. Null discounts and tips stay null. Fees, offers and summary are
     * passed to their mappers as received.
     */
    fun toBasketInfo(input: BasketInfoResponse) = with(input) {
        BasketInfo(
            currencyCode = currencyCode ?: "",
            subtotal = subtotal,
            discounts = discounts?.let { discountsMapper.map(it) },
            fees = feesMapper.map(fees),
            total = total,
            refunds = refunds,
            refundDetails = refundDetails?.map(refundDetailsMapper::toRefundDetails) ?: emptyList(),
            items = items?.map(basketInfoItemMapper::map) ?: emptyList(),
            offers = offers.map(offerMapper::toOffer),
            tips = tips?.let { tipItemMapper.map(it) },
            hasUnavailableItems = hasUnavailableItems,
            summary = basketSummaryMapper.toBasketSummary(summary),
            adjustments = adjustments?.map(adjustmentMapper::map) ?: emptyList()
        )
    }
}
