/*
 * Spinner adapter for fulfilment times. For each position it shows labels[position], using one
 * layout for dropdown rows and another for the collapsed selected view. Labels and times are
 * indexed together, so they must match in length and order.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.customerdetails.model.DisplayFulfilmentTime

internal class FulfilmentTimeAdapter(
    private val labels: List<String>,
    private val times: List<DisplayFulfilmentTime>,
    context: Context
) : ArrayAdapter<DisplayFulfilmentTime>(context, -1, times) {

    /**
     * A recycled view is reused when one is passed in; otherwise the dropdown row layout is
     * inflated.
     */
    override fun getDropDownView(position: Int, view: View?, parent: ViewGroup): View {
        val dropDownView = view ?: LayoutInflater.from(context)
            .inflate(R.layout.item_fulfilment_time, null)
        dropDownView.findViewById<TextView>(android.R.id.text1).text = labels[position]

        return dropDownView
    }

    // The digits of the time value serve as the item id
    override fun getItemId(position: Int) =
        times[position].from.replace("[^0-9]".toRegex(), "").toLong()

    /**
     * Works like the dropdown view, but inflates the layout for the collapsed selection shown in
     * the spinner.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val dropDownView = view ?: LayoutInflater.from(context)
            .inflate(R.layout.item_fulfilment_time_selected, null)
        dropDownView.findViewById<TextView>(android.R.id.text1).text = labels[position]

        return dropDownView
    }
}
