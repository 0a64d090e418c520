/*
 * Fills a basket cost breakdown view from a DisplayBasketSummary and logs offer analytics while
 * doing so. bind is the only entry point. It sets the fee-visibility slot and writes the formatted
 * subtotal, total and delivery charge. It then decides the basket-discount row and the
 * item-discount row independently, and each decision logs a reached or not-reached event. A final
 * chain picks one of four states (spend more, meal item required, promotion prompt, or plain), and
 * the last two also build the service-specific fee details and the adjustment rows. Each
 * adjustment row gets its label, visibility and click handler from its ChargeType.
 */
package app.menu.basket

import analytics.EventLogger
import android.content.Context
import app.basket4.Offer
import app.depositinfo.DepositInfoTextProvider
import app.discounttype.DiscountType
import app.format.AmountFormatter
import app.format.PriceFormatter
import app.menu.domain.ServiceType
import app.menu.features.DsaFeeTransparencyFlag
import app.menu.features.ServiceFeeInfoFlag
import app.res.MenuStrings
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import menu.display.ChargeType
import menu.display.DisplayBasketAdjustment
import menu.display.DisplayBasketSummary

class BasketSummaryPresenter(
    private val moneyFormatter: PriceFormatter,
    private val eventLogger: EventLogger,
    private val formatAdjustmentValue: AmountFormatter,
    private val depositInfoTextConfig: DepositInfoTextProvider,
    private val menuShowServiceFeeInfoFeature: ServiceFeeInfoFlag,
    private val menuDsaFeeTransparencyFeature: DsaFeeTransparencyFlag
) {

    /**
     * Steps run in a fixed order on the same view. Both discount checks can be true in one call,
     * so a single bind may log offerValueReachedView twice.
     */
    fun bind(context: Context, view: BreakdownView, displaySummary: DisplayBasketSummary, basketFeeClickListeners: FeeRowView) {

        bindFeeVisibility(view, displaySummary)

        view.setHeading(moneyFormatter.formatPrice(displaySummary.subTotal, true))
        view.setSubtitle(moneyFormatter.formatPrice(displaySummary.total, true))
        view.setFooter(moneyFormatter.formatPrice(displaySummary.deliveryCharge, true))

        // A null offer or a null discountApplied counts as 0.0, so the row needs an actual applied
        // amount above zero. An offer that exists but has applied nothing only logs the
        // not-reached event.
        if (hasBasketDiscount(displaySummary)) {
            eventLogger.log(MenuAnalyticsEvents.offerValueReachedView())
            addBasketDiscountRow(context, view, displaySummary)
        } else {
            if (displaySummary.restaurantOfferApplied != null) {
                eventLogger.log(MenuAnalyticsEvents.offerValueNotReachedView())
            }
            view.showEmptyState()
        }

        // Only category offers whose discountType is not in discountTitles count here. A list
        // holding nothing but FREE_ITEM offers takes the else branch and still logs not-reached,
        // because the list is not empty.
        if (hasItemLevelDiscount(displaySummary)) {
            eventLogger.log(MenuAnalyticsEvents.offerValueReachedView())
            addItemDiscountRow(context, view, displaySummary)
        } else {
            if (displaySummary.categoryOffersApplied.isNotEmpty()) {
                eventLogger.log(MenuAnalyticsEvents.offerValueNotReachedView())
            }
            view.hideRetry()
        }

        // The first matching branch wins: spendMore above 0.0 overrides both requiresMealItem and
        // any promotion prompt. In the first two branches no service details or adjustment rows
        // are built.
        if (hasAddedFees(displaySummary)) {
            hideSummaryRows(view)
        } else if (displaySummary.requiresMealItem) {
            eventLogger.log(MenuAnalyticsEvents.requiresMealItemView())
            resetDiscountRows(view)
        } else if (hasPromotion(displaySummary)) {
            bindServiceSwitch(context, view, displaySummary, basketFeeClickListeners)
            // hasPromotion has just checked that offerPrompts is not null, so the assertion holds
            // in this branch.
            bindPromotion(context, view, displaySummary.offerPrompts!!)
        } else {
            bindServiceSwitch(context, view, displaySummary, basketFeeClickListeners)
            view.showLoading()
        }
    }

    private fun hideSummaryRows(view: BreakdownView) {
        with(view) {
            showLoading()
            hideDetails()
            clearAdjustments()
            hideError()
        }
    }

    private fun resetDiscountRows(view: BreakdownView) {
        with(view) {
            showLoading()
            hideDetails()
        }
    }

    private fun bindFeeVisibility(view: BreakdownView, displaySummary: DisplayBasketSummary) {
        if (displaySummary.hasCrossSell) {
            view.showError()
        } else {
            view.hideFooter()
        }
    }

    /**
     * The title comes from a non-blank toSpendDescription first. Failing that, a percent offer
     * builds text from its values. Any other offer type falls back to showLoading.
     */
    private fun bindPromotion(context: Context, view: BreakdownView, offer: Offer) {
        val toSpendDescription: String? = offer.toSpendDescription
        if (!toSpendDescription.isNullOrBlank()) {
            view.showTitle(toSpendDescription!!)
        } else if (offer.offerType == DiscountType.PERCENT.title) {
            // The discount is truncated to a whole number: for example, 15.7 with qualifying value
            // 20.0 passes "15" and the formatted 20.0 to the string resource.
            view.showTitle(formatOfferText(context, offer.discountValue, offer.qualifyingValue))
        } else {
            view.showLoading()
        }
    }

    /**
     * For delivery, the fee details with their click handler appear only when the DSA transparency
     * flag is on; otherwise showRetry is called. Dine-in and collection hide the details.
     */
    private fun bindServiceSwitch(context: Context,
                                  view: BreakdownView,
                                  displaySummary: DisplayBasketSummary,
                                  basketFeeClickListeners: FeeRowView) {
        when (displaySummary.serviceType) {
            ServiceType.DELIVERY -> {
                if (menuDsaFeeTransparencyFeature.isEnabled()) {
                    view.showDeliveryFeesDetails(displaySummary.deliveryFees, basketFeeClickListeners::showFees)
                } else {
                    view.showRetry()
                }
            }
            ServiceType.DINE_IN, ServiceType.COLLECTION -> view.hideDetails()
        }
        // Adjustment rows are rebuilt for every service type, after the service-specific part and
        // before loading is hidden.
        addAdjustmentRows(context, displaySummary, view, basketFeeClickListeners)
        view.hideLoading()
    }

    private fun formatOfferText(context: Context, discountValue: Double, qualifyingValue: Double)
        = context.getString(MenuStrings.basket_summary_offer, discountValue.toInt().toString(), moneyFormatter.formatPrice(qualifyingValue, true))

    /**
     * Discount types listed here are left out of both the item-level discount check and the summed
     * item discount.
     */
    private val discountTitles = arrayOf(
        DiscountType.ITEM_LEVEL_DISCOUNT.title,
        DiscountType.FREE_ITEM.title
    )

    private fun hasPromotion(displaySummary: DisplayBasketSummary) = displaySummary.offerPrompts != null

    private fun hasItemLevelDiscount(displaySummary: DisplayBasketSummary) = displaySummary.categoryOffersApplied.any { !discountTitles.contains(it.discountType) }

    /**
     * For example, an offer with discountApplied 2.5 gives true, while a null offer gives 0.0 and
     * therefore false.
     */
    private fun hasBasketDiscount(displaySummary: DisplayBasketSummary) = (displaySummary.restaurantOfferApplied?.discountApplied?:0.0) > 0

    private fun hasAddedFees(displaySummary: DisplayBasketSummary) = displaySummary.spendMore > 0.0

    /**
     * Produces one AdjustmentText per adjustment, in the summary's order. An empty list clears the
     * adjustments rather than setting an empty one.
     */
    private fun addAdjustmentRows(context: Context,
                                  displaySummary: DisplayBasketSummary,
                                  view: BreakdownView,
                                  basketFeeClickListeners: FeeRowView) {

        val adjustments = displaySummary.adjustments.map { adjustment ->
            val adjustmentText = adjustmentLabel(context, adjustment)
            val adjustmentValue = formatAdjustmentAmount(adjustment)
            val adjustmentVisible = isAdjustmentFeeVisible(adjustment.type)
            val clickListener = adjustmentClickListener(adjustment.type, basketFeeClickListeners)

            BreakdownView.AdjustmentText(adjustmentText, adjustmentValue, adjustmentVisible, clickListener)
        }

        if (adjustments.isNotEmpty()) {
            view.setAdjustments(adjustments)
        } else {
            view.clearAdjustments()
        }
    }

    /**
     * For Unknown, the handler is whatever rowClickListener returns when called with two empty
     * strings at mapping time. Every other type binds a FeeRowView method reference.
     */
    private fun adjustmentClickListener(
        type: ChargeType,
        basketFeeClickListeners: FeeRowView
    ): (String, String) -> Unit =
        when (type) {
            ChargeType.Unknown -> basketFeeClickListeners.rowClickListener("", "")
            ChargeType.ItemDepositGroup -> basketFeeClickListeners::showDetailRow
            ChargeType.BagFee -> basketFeeClickListeners::showRow
            ChargeType.ServiceFee -> basketFeeClickListeners::showRowHint
        }

    /**
     * Only BagFee uses a fixed localized label; every other type shows the adjustment's own name.
     */
    private fun adjustmentLabel(context: Context, adjustment: DisplayBasketAdjustment): String {
        return when (adjustment.type) {
            ChargeType.Unknown -> adjustment.name
            ChargeType.ItemDepositGroup -> adjustment.name
            ChargeType.BagFee -> context.getString(MenuStrings.menu_bag_fee)
            ChargeType.ServiceFee -> adjustment.name
        }
    }

    /**
     * Unknown rows are always hidden. Deposit rows are visible only when the country's deposit
     * text differs from EMPTY_TEXT. Bag and service fee rows follow their feature flags.
     */
    private fun isAdjustmentFeeVisible(adjustmentType: ChargeType) : Boolean =
        when (adjustmentType) {
            ChargeType.Unknown -> false
            ChargeType.ItemDepositGroup -> depositInfoTextConfig.forCountry() != DepositInfoTextProvider.EMPTY_TEXT
            ChargeType.BagFee -> menuDsaFeeTransparencyFeature.isEnabled()
            ChargeType.ServiceFee -> menuShowServiceFeeInfoFeature.isEnabled()
        }

    /**
     * AmountFormatter receives the raw value together with a lambda that formats any amount as a
     * price with the same flag used elsewhere here.
     */
    private fun formatAdjustmentAmount(adjustment: DisplayBasketAdjustment): String {
        return formatAdjustmentValue.formatAmount(adjustment.adjustmentValue) { amount ->
            moneyFormatter.formatPrice(amount, true)
        }
    }

    private fun addBasketDiscountRow(context: Context, view: BreakdownView, displaySummary: DisplayBasketSummary) {
        // Reached only after hasBasketDiscount returned true, so restaurantOfferApplied is not
        // null here.
        with(displaySummary.restaurantOfferApplied!!) {
            // discountValue is truncated before display, so 10.9 is shown as 10.
            val itemDiscountDescription = context.getString(MenuStrings.basket_summary_discount, this.discountValue.toInt().toString())
            val itemDiscountReached =
                context.getString(MenuStrings.basket_summary_applied_discount, moneyFormatter.formatPrice(this.discountApplied, true))
            view.showPair(itemDiscountDescription, itemDiscountReached)
        }
    }

    private fun addItemDiscountRow(context: Context, view: BreakdownView, displaySummary: DisplayBasketSummary) {
        val categoryOffer = context.getString(MenuStrings.basket_summary_category_offer)
        // Sums only the offers that hasItemLevelDiscount counted: for example, category offers of
        // 2.0 and 1.5 plus a FREE_ITEM offer of 3.0 show 3.5.
        val categoryOfferApplied = context.getString(
            MenuStrings.basket_summary_applied_discount, moneyFormatter.formatPrice(
                displaySummary.categoryOffersApplied.filterNot { discountTitles.contains(it.discountType) }.sumOf { it.discountValue }, true))
        view.showFeeRow(categoryOffer, categoryOfferApplied)
    }
}
