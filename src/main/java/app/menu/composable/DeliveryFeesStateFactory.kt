package app.menu.composable

import android.content.res.Resources
import app.featureflags.FeatureFlagManager
import app.format.PriceFormatter
import app.menu.basket2.DeliveryFeeBandComparator
import app.menu.features.DisplayDepositFlag
import app.res.MenuStrings
import com.renvalio.menu.model.DisplayDeliveryFees

object DeliveryFeesStateFactory {

    /**
     * The rows follow the delivery fee bands from the lowest order value up: below the second
     * band's value, from one band's value to the next, and over the last band's value; a band
     * without a fee shows the free label. The sections shown are those whose visibility is true
     * (the deposit only while the deposit feature is on), with a divider between two of them; the
     * service fee is the delivery one when the delivery fee shows, else the collection one.
     */
    fun create(
        deliveryFees: DisplayDeliveryFees?,
        moneyFormatter: PriceFormatter,
        featureFlagManager: FeatureFlagManager,
        isDeliveryFeeVisible: Boolean?,
        isServiceFeeVisible: Boolean?,
        isDepositVisible: Boolean?,
        resources: Resources,
        menuDisplayDepositFeature: DisplayDepositFlag,
    ): DeliveryFeesState {
        val note = deliveryFees?.let {
            if (it.minimumOrderValue > 0) {
                resources.getString(
                    MenuStrings.delivery_fees_info_dialog_minimum_order_value,
                    moneyFormatter.formatPriceTruncated(it.minimumOrderValue, true, true)
                )
            } else {
                resources.getString(MenuStrings.delivery_fees_info_dialog_no_minimum_order)
            }
        }
        val bands = deliveryFees?.bands.orEmpty().sortedWith(DeliveryFeeBandComparator())
        val rows = bands.mapIndexedNotNull { index, band ->
            val fee = if (band.fee > 0) {
                moneyFormatter.formatPriceTruncated(band.fee, true, true)
            } else {
                resources.getString(MenuStrings.delivery_fees_info_dialog_free)
            }
            val nextMinimumOrder = bands.getOrNull(index + 1)?.minimumOrder ?: 0.0
            val minimumOrder = moneyFormatter.formatPriceTruncated(band.minimumOrder, true, true)
            val nextOrder = moneyFormatter.formatPriceTruncated(nextMinimumOrder, true, true)
            when {
                index == 0 && nextMinimumOrder > 0 ->
                    resources.getString(MenuStrings.delivery_fees_info_dialog_delivery_under, nextOrder) to fee
                index > 0 && nextMinimumOrder > 0 -> "$minimumOrder \u2013 $nextOrder" to fee
                index == bands.lastIndex && band.minimumOrder > 0 ->
                    resources.getString(MenuStrings.delivery_fees_info_dialog_delivery_over, minimumOrder) to fee
                else -> null
            }
        }
        val shown = buildList {
            if (isDeliveryFeeVisible == true) add(FeesItemType.DELIVERY_FEE_VIEW)
            if (isServiceFeeVisible == true) {
                add(
                    if (isDeliveryFeeVisible == true) {
                        FeesItemType.SERVICE_FEE_IN_DELIVERY
                    } else {
                        FeesItemType.SERVICE_FEE_IN_COLLECTION
                    }
                )
            }
            if (isDepositVisible == true && menuDisplayDepositFeature.isEnabled()) add(FeesItemType.DEPOSIT)
        }
        val sections = shown.flatMapIndexed { index, section ->
            if (index == 0) listOf(section) else listOf(FeesItemType.DIVIDER, section)
        }
        return DeliveryFeesState(note = note, deliveryFeeRows = rows, sections = sections)
    }
}
