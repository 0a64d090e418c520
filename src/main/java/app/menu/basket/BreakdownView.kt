/*
 * A display contract for a price breakdown covering the heading, adjustment rows, footer, fee
 * rows, delivery fee details, and the loading, empty, error and retry states.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayDeliveryFees

interface BreakdownView {

    /**
     * One adjustment row: clickListener receives a title and a body, and AdjustmentBinder uses
     * hasMoreInfo to decide whether a row with the listener is shown.
     */
    data class AdjustmentText(
        val name: String,
        val value: String,
        val hasMoreInfo: Boolean,
        val clickListener: (title: String, body: String) -> Unit,
    )

    fun setHeading(text: String)

    fun hideFooter()

    fun setAdjustments(adjustments: List<AdjustmentText>)

    fun setFooter(text: String)

    fun showLoading()

    fun clearAdjustments()

    fun hideDetails()

    fun showEmptyState()

    fun showError()

    fun showRetry()

    fun hideLoading()

    fun showTitle(text: String)

    fun hideError()

    fun hideRetry()

    fun setSubtitle(text: String)

    fun showFeeRow(label: String, feeValue: String)

    fun showPair(name: String, value: String)

    /**
     * The fees may be null, and the listener receives the same nullable fees.
     */
    fun showDeliveryFeesDetails(
        fees: DisplayDeliveryFees?,
        onClickListener: (DisplayDeliveryFees?) -> Unit,
    )
}
