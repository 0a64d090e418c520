package com.renvalio.checkout.customerdetails.view.fragments

import androidx.fragment.app.Fragment
import checkoutui.R

/**
 * The customer details form of the fragment-based checkout (when the one-app checkout is off),
 * which CheckoutFragmentNavigator adds to the activity's container.
 */
class CustomerDetailsFragment : Fragment(R.layout.customer_details) {

    companion object {
        fun newInstance() = CustomerDetailsFragment()
    }
}
