/*
 * Supplies rows for fulfilment time choices, using one layout for drop-down rows and another for
 * the selected view. Both show the label at the same position, so labels must be parallel to
 * fulfilmentTimes, and a shorter labels list throws IndexOutOfBoundsException. The resource id is
 * -1 because both views inflate their own layouts.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.renvalio.checkout.customerdetails.model.DisplayFulfilmentTime
import kx.R

class FulfilmentTimeAdapter(
    private val fulfilmentTimes: List<DisplayFulfilmentTime>,
    private val labels: List<String>,
    context: Context
) : ArrayAdapter<DisplayFulfilmentTime>(context, -1, fulfilmentTimes) {

    override fun getDropDownView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var dropDownView = convertView
        // A recycled convertView is reused, and inflation happens only when there is none.
        if (null == dropDownView) {
            dropDownView = LayoutInflater.from(context).inflate(R.layout.item_fulfilment_time, null)
        }
        val textView = dropDownView!!.findViewById<TextView>(android.R.id.text1)
        textView.text = labels[position]
        return dropDownView
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var selectedView = convertView
        if (null == selectedView) {
            selectedView =
                LayoutInflater.from(context).inflate(R.layout.item_fulfilment_time_selected, null)
        }

        val textView = selectedView!!.findViewById<TextView>(android.R.id.text1)
        textView.text = labels[position]
        return selectedView
    }

    // The digits of the start time serve as the item id
    override fun getItemId(position: Int): Long {
        // For example, "12:30" becomes "1230", giving id 1230. A start time with no digits makes
        // toLong throw NumberFormatException, and times with equal digits share an id.
        val startTime = fulfilmentTimes[position].from
        val startTimeClean = Regex("[^0-9]").replace(startTime, "")
        return startTimeClean.toLong()
    }
}
