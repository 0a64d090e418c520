/*
 * Listens for spinner selections and turns a picked fulfilment time into an
 * UpdateCustomerDetailField event for the fragment's view model. The position indexes
 * fulfilmentTimes, so the list must be in the same order as the spinner's items.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import android.view.View
import android.widget.AdapterView
import com.renvalio.checkout.customerdetails.model.DisplayFulfilmentTime
import com.renvalio.checkout.customerdetails.view.events.UpdateCustomerDetailField
import gw.CustomerDetailsField

class FulfilmentTimeSelectionListener(
    private val fulfilmentTimes: List<DisplayFulfilmentTime>,
    private val selectedFulfilmentTime: String,
    private val fragment: CustomerDetailsFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // An event is sent only on a change, so picking the entry whose from equals
        // selectedFulfilmentTime does nothing.
        if (fulfilmentTimes[position].from != selectedFulfilmentTime) {
            fragment.viewModel.onEvent(
                UpdateCustomerDetailField(
                    CustomerDetailsField.FULFILMENT_TIME,
                    fulfilmentTimes[position].from
                )
            )
        }
    }

    /**
     * Clearing the selection leaves the stored time unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
        // no-op
    }
}
