/*
 * Lays out delivery fee bands as a vertical stack of inflated rows, one row per presenter
 * callback. renderBands clears the old rows and hands the bands to a DeliveryFeePresenter. The
 * presenter calls back into showFee, showNextBandFee or showFeeRange on this view. Each callback
 * builds the order-value label and appends a row with an accessibility description, so rows appear
 * in the order the presenter calls.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvalio.menu.model.DisplayDeliveryFeeBand
import app.menu.basket2.DeliveryFeeView as DeliveryFeeBandsView
import app.menu.basket2.DeliveryFeePresenter
import app.format.PriceFormatter
import app.res.IdRes
import app.res.LayoutRes
import app.res.MenuStrings

class DeliveryFeesBandsLayout(context: Context, attrs: AttributeSet?): LinearLayoutCompat(context, attrs),
    DeliveryFeeBandsView {

    init {
        orientation = VERTICAL
    }

    /**
     * Inflates with attachToRoot set to false, so the row takes layout params from this parent.
     * The row is added explicitly once its texts are filled.
     */
    private fun addBandRow(orderValue: String, deliveryFee: String) {
        val itemDeliveryFeeBand = LayoutInflater.from(context)
            .inflate(LayoutRes.item_delivery_fee_band, this, false)
        (itemDeliveryFeeBand.findViewById<View>(IdRes.orderValue) as TextView).text = orderValue
        (itemDeliveryFeeBand.findViewById<View>(IdRes.deliveryFee) as TextView).text = deliveryFee
        // The description combines the fee, the order value and the footer text, so a screen
        // reader announces the whole row as one item.
        setBandDescription(itemDeliveryFeeBand, deliveryFee, orderValue)
        addView(itemDeliveryFeeBand)
    }

    private fun setBandDescription(itemDeliveryFeeBand: View, deliveryFee: String, orderValue: String) {
        itemDeliveryFeeBand.findViewById<ConstraintLayout>(IdRes.item_delivery_fee_band_layout).apply {
            contentDescription = context.getString(
                MenuStrings.delivery_fees_info_dialog_band_accessibility_format,
                deliveryFee,
                orderValue,
                context.getString(MenuStrings.delivery_fees_info_dialog_footer_text)
            )
        }
    }

    fun renderBands(displayDeliveryFees: List<DisplayDeliveryFeeBand>, moneyFormatter: PriceFormatter) {
        // Clearing first means a repeated renderBands call replaces the rows instead of appending
        // duplicates.
        removeAllViews()
        // A new presenter is made for each render and given this layout as the view it calls back.
        DeliveryFeePresenter(this, context, moneyFormatter)
            .showDeliveryFees(displayDeliveryFees)
    }

    override fun showFee(orderValue: String, deliveryPrice: String) {
        addBandRow(context.getString(
            MenuStrings.delivery_fees_info_dialog_delivery_over, orderValue),
            deliveryPrice)
    }

    override fun showNextBandFee(orderValue: String, deliveryPrice: String) {
        addBandRow(context.getString(
            MenuStrings.delivery_fees_info_dialog_delivery_under, orderValue),
            deliveryPrice)
    }

    override fun showFeeRange(orderValueFrom: String, orderValueTo: String, deliveryPrice: String) {
        // Joins both bounds with an en dash, so 10.00 and 20.00 become "10.00 – 20.00". No
        // localised string resource is used for this label.
        addBandRow(
            "$orderValueFrom \u2013 $orderValueTo",
            deliveryPrice)
    }
}
