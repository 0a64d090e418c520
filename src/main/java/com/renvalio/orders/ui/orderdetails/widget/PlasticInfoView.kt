/*
 * Inflates a plastic-waste info layout whose button opens the stored URL in an external viewer
 * through an ACTION_VIEW intent. Callers supply the URL with setURL; while it is null or blank,
 * taps do nothing.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renvalio.orders.R

class PlasticInfoView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var url: String? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.orders_plastic_waste_info_view, this, true)
        view.findViewById<TextView>(R.id.order_details_plastic_info_button).apply {
            setOnClickListener {
                openUrl()
            }
        }
    }

    private fun openUrl() {
        // A null or blank URL is ignored instead of building an intent.
        if (!url.isNullOrBlank()) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    fun setURL(url: String?) {
        this.url = url
    }

    /**
     * This Boolean overload delegates to View.setVisibility(Int): true gives VISIBLE and false
     * gives GONE, so the view frees its space.
     */
    fun setVisibility(visible: Boolean) {
        setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

}
