/*
 * Shows a delivery address inside a layout inflated through a Theme_Jet wrapper. The view makes
 * itself visible only when setAddress is called.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvalio.orders.R
import com.privomex.style.R as StyleR

internal class DeliveryDetailsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var addressText: TextView

    init {
        val themedContext = ContextThemeWrapper(context, StyleR.style.Theme_Jet)
        LayoutInflater
            .from(themedContext)
            .inflate(R.layout.orders_view_order_delivery_details, this, true)
        // Looked up once, right after inflation, because the field has no initializer and init
        // must assign it.
        addressText = findViewById(R.id.txt_deliver_to)
    }

    fun setAddress(address: String) {
        // Visibility is set on every call, so a host can keep this view hidden until an address
        // exists.
        visibility = View.VISIBLE
        addressText.text = address
    }
}
