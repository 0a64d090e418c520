/*
 * Dialog that lists delivery fee bands. newInstance attaches the argument Bundle, onAttach injects
 * the price formatter from the hosting activity, and onViewCreated then renders the bands with
 * that formatter.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.ui.DeliveryFeesBandsLayout
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.widgets.JetDialog
import app.format.PriceFormatter
import javax.inject.Inject
import app.res.IdRes

class DeliveryFeeInfoDialog : JetDialog() {

    @Inject
    lateinit var moneyFormatter: PriceFormatter

    private lateinit var deliveryFeesBandsLayout: DeliveryFeesBandsLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Dependencies come from the hosting activity's component.
        (activity as MenuActivity).menuComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deliveryFeesBandsLayout = view.findViewById(IdRes.deliveryFeesBandsLayout)

        bindDeliveryFees()
    }

    override fun performPrimaryAction() {
        dismiss()
    }

    private fun bindDeliveryFees() {
        // If the Bundle lacks "delivery_fees", nothing is rendered and the layout stays as
        // inflated.
        arguments?.getParcelable<DisplayDeliveryFees>("delivery_fees")?.apply {
            deliveryFeesBandsLayout.renderBands(bands, moneyFormatter)
        }
    }

    companion object {
        fun newInstance(args: Bundle): DeliveryFeeInfoDialog {
            return DeliveryFeeInfoDialog().apply {
                arguments = args
            }
        }
    }
}
