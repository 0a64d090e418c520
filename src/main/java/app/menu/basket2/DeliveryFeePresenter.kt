/*
 * Turns a list of delivery fee bands into one view call per band. The bands are first sorted by
 * minimum order. Each fee is formatted, or replaced by the free-delivery string when it is not
 * positive. showBandFee then picks a message from the band's position and its neighbour's minimum.
 */
package app.menu.basket2

import android.content.Context
import app.format.PriceFormatter
import app.res.MenuStrings
import com.renvalio.menu.model.DisplayDeliveryFeeBand

class DeliveryFeePresenter(
    private val view: DeliveryFeeView,
    private val context: Context,
    private val moneyFormatter: PriceFormatter
) {

    /**
     * Worked example with sorted minimums [0, 10, 20]: index 0 calls showNextBandFee("10"), index
     * 1 calls showFeeRange("10", "20"), and index 2 calls showFee("20"). A single band with
     * minimum 0 calls nothing.
     */
    private fun showBandFee(fee: String, minimumOrder: Double, bands: List<DisplayDeliveryFeeBand>, index: Int) {
        val size = bands.size
        val isLastFeeBand = size == index + 1
        val isFirstFeeBand = index == 0
        // The last band has no successor, so 0.0 is used instead. That makes both the next-band
        // case and the range case false for it.
        val nextMinimumOrder = if (index + 1 < size) bands[index + 1].minimumOrder else 0.0
        val shouldShowNextBandFee =
            isFirstFeeBand && size > 1 && nextMinimumOrder > 0f
        val shouldShowRangeFee =
            !isFirstFeeBand && nextMinimumOrder > 0f && size > 1
        val shouldShowSingleFee =
            isLastFeeBand && minimumOrder > 0f

        val formattedMinimumOrder = moneyFormatter.formatPriceTruncated(minimumOrder, true, true)
        val formattedNextMinimumOrder = moneyFormatter.formatPriceTruncated(nextMinimumOrder, true, true)
        // Only the first matching case runs, and a band matching none of them produces no view
        // call.
        when {
            shouldShowNextBandFee -> view.showNextBandFee(formattedNextMinimumOrder, fee)
            shouldShowRangeFee -> view.showFeeRange(formattedMinimumOrder, formattedNextMinimumOrder, fee)
            shouldShowSingleFee -> view.showFee(formattedMinimumOrder, fee)
        }
    }

    fun showDeliveryFees(displayDeliveryFees: List<DisplayDeliveryFeeBand>) {
        val sortedDeliveryFeeBands = displayDeliveryFees.sortedWith(DeliveryFeeBandComparator())
        sortedDeliveryFeeBands.forEachIndexed { index, feeBand ->
            val formattedFee = if (feeBand.fee > 0) {
                moneyFormatter.formatPriceTruncated(feeBand.fee, true, true)
            } else {
                context.getString(MenuStrings.delivery_fees_info_dialog_free)
            }
            showBandFee(formattedFee, feeBand.minimumOrder, sortedDeliveryFeeBands, index)
        }
    }
}
