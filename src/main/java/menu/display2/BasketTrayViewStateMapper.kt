package menu.display2

import app.basket4.Basket
import app.basket4.ParticipantRole
import app.basket4.groupRole
import app.crosssell.BasketStateMapper
import app.events3.SyncState
import app.format.PriceFormatter
import app.menu.domain.BasketTray
import app.menu.domain.ServiceType
import app.menu.features.ShowTotalInBasketCtaFlag
import app.res.MenuStrings
import app.text.TextArg
import app.text.TextResource
import menu.data.DeliveryFees
import menu.display.CompletionStatus
import menu.display.DisplayBasketTray

/**
 * Not stateless: the delivery label depends on latchedFlag, which earlier calls to toTrayViewState
 * leave behind.
 */
class BasketTrayViewStateMapper(
    private val moneyFormatter: PriceFormatter,
    private val domainBasketTrayMapper: BasketStateMapper,
    private val menuBasketCtaShowTotalFeature: ShowTotalInBasketCtaFlag,
) {
    private fun mealItemRequiredText() = TextResource.idResource(MenuStrings.basket_requires_meal_item)

    private fun spendMoreForDeliveryText(moneyFormatter: PriceFormatter, valueOutstanding: Double): TextResource {
        val subtotalAmountDisplayText = moneyFormatter.formatPrice(valueOutstanding, true)
        return TextResource.idResource(
            MenuStrings.basket_mov_spend_more_for_delivery,
            TextArg.StringArg(subtotalAmountDisplayText),
        )
    }

    /**
     * The full total is shown only when the tray is complete and the flag is on. Otherwise the
     * subtotal is shown.
     */
    private fun formattedTotal(
        domainBasketTray: BasketTray,
        uiStatus: CompletionStatus,
    ) = if (uiStatus == CompletionStatus.COMPLETE && menuBasketCtaShowTotalFeature.isEnabled()) {
        moneyFormatter.formatPrice(domainBasketTray.totalAmount, true)
    } else {
        moneyFormatter.formatPrice(domainBasketTray.subtotalAmount, true)
    }

    /**
     * Branch order matters. An outstanding amount hides the meal-item message. A negative
     * outstanding amount with no meal item matches no branch and stays INCOMPLETE with empty text.
     */
    private fun statusFor(domainBasketTray: BasketTray): Pair<CompletionStatus, TextResource> {
        var status: CompletionStatus = CompletionStatus.INCOMPLETE
        var text: TextResource = TextResource.text("")

        when {
            isBasketEmpty(domainBasketTray) -> {
                status = CompletionStatus.COMPLETE
                text = TextResource.idResource(MenuStrings.basket_tray_complete_status)
            }
            hasOutstandingAmount(domainBasketTray) -> {
                text = spendMoreForDeliveryText(moneyFormatter, domainBasketTray.outstandingAmount)
            }
            domainBasketTray.requiresMealItem -> {
                text = mealItemRequiredText()
            }
        }
        return Pair(status, text)
    }

    /**
     * Determine if the "Delivery is Available" section should be shown within the basket.
     * It is only shown once the basket sync is idle, for delivery with a non-zero minimum order value,
     * when nothing is outstanding and the latched flag is set.
     */
    private fun shouldShowDeliveryFee(
        serviceType: ServiceType?,
        deliveryFees: DeliveryFees?,
        domainBasketTray: BasketTray,
        basketSync: SyncState
    ): Boolean {
        // We need a value stored within the class to know if we should show the Delivery or not.
        // It is set on the first mapping and updated again on every SyncIdle.

        val showBottomSheetLabel =
            basketSync is SyncState.SyncIdle &&
                    isDeliveryWithFee(serviceType, deliveryFees) &&
                    !hasOutstandingAmount(domainBasketTray) &&
                    // The basket had an outstanding amount or did not exist when the flag was last latched
                    latchedFlag.latched == true

        return showBottomSheetLabel
    }

    /**
     * A minimumOrderValue of 0 counts as no delivery threshold, so no label is shown.
     */
    private fun isDeliveryWithFee(
        serviceType: ServiceType?,
        deliveryFees: DeliveryFees?
    ) = serviceType == ServiceType.DELIVERY && deliveryFees != null && deliveryFees.minimumOrderValue != 0

    /**
     * "Empty" means nothing left to spend and no meal item required. It does not mean zero items.
     */
    private fun isBasketEmpty(domainBasketTray: BasketTray) =
        domainBasketTray.outstandingAmount == 0.0 && !domainBasketTray.requiresMealItem

    private fun hasOutstandingAmount(domainBasketTray: BasketTray) = domainBasketTray.outstandingAmount > 0.0

    fun toTrayViewState(
        basketAndState: Pair<Basket?, SyncState>,
        serviceType: ServiceType?,
        deliveryFees: DeliveryFees?,
    ): DisplayBasketTray {
        // The basket must be mapped before the latch runs, since the latch reads the same tray.
        val domainBasketTray = domainBasketTrayMapper.mapBasketState(basketAndState)
        val (basket, basketSync) = basketAndState
        val (uiStatus, statusText) = statusFor(domainBasketTray)

        val displayBasketTray = DisplayBasketTray(
            isLoading = domainBasketTray.isLoading,
            numberOfItems = domainBasketTray.numberOfItems,
            amount = formattedTotal(domainBasketTray, uiStatus),
            title = if (basket?.groupSummary?.groupRole() == ParticipantRole.INITIATOR) {
                // The group order initiator sees the "your items" label
                TextResource.idResource(MenuStrings.basket_tray_your_items_button_label)
            } else {
                // Non-initiators, and baskets with no group order, reuse the complete-status
                // label.
                TextResource.idResource(MenuStrings.basket_tray_complete_status)
            },
            statusMessage = statusText,
            uiStatus = uiStatus,
            showDeliveryIsAvailable = shouldShowDeliveryFee(serviceType, deliveryFees, domainBasketTray, basketSync),
            showGroupOrderButton = basket?.groupSummary != null && domainBasketTray.numberOfItems == 0,
            isGroupOrder = basket?.groupSummary != null
        )
        // The latch runs after the view state is built, so shouldShowDeliveryFee reads the value
        // from the previous call. On the first call latched is null, so the label is hidden. For
        // example, an idle mapping with 5.0 outstanding latches true. The next idle mapping with
        // 0.0 outstanding shows the label, then latches false, which hides it on the following
        // idle mapping.
        latchedFlag.latch(basketSync, domainBasketTray, basket)
        return displayBasketTray
    }

    // Latched state used to decide whether the delivery label may be shown; only refreshed on SyncIdle after the first mapping.
    private val latchedFlag = LatchedFlag()

    /**
     * Inner so it can call the outer hasOutstandingAmount.
     */
    inner class LatchedFlag {
        private var latchedValue: Boolean? = null

        /**
         * Set on the first call and on every SyncIdle: true when there is an outstanding amount or no basket.
         */
        fun latch(basketSync: SyncState?, domainBasketTray: BasketTray, basket: Basket?) {
            // The first call latches whatever the sync state. After that, only SyncIdle updates
            // the value, so in-flight syncs keep the last idle result.
            if (latchedValue == null || basketSync is SyncState.SyncIdle) {
                latchedValue = hasOutstandingAmount(domainBasketTray) || basket == null
            }
        }

        val latched: Boolean?
            get() = latchedValue
    }
}
