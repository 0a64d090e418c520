/*
 * Forwards a fulfilment time chosen in the spinner to the view model as a FULFILMENT_TIME field
 * change, using the value at the chosen position.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.view.View
import android.widget.AdapterView
import com.renvalio.checkout.ui.customerdetails.model.DisplayFulfilmentTime
import jq.FieldValueChanged

internal class FulfilmentTimeSelectionListener(
    private val times: List<DisplayFulfilmentTime>,
    private val selected: String,
    private val fragment: CustomerDetailsFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Reporting the value that was given as selected at construction sends nothing, so
        // re-reporting the current choice does not count as a change.
        if (times[position].value != selected) {
            fragment.viewModel.onFieldChanged(FieldValueChanged(CustomerDetailsField.FULFILMENT_TIME, times[position].value))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) = Unit
}
