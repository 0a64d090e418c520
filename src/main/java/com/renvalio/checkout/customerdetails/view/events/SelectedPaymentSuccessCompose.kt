/*
 * Event reporting a successful payment selection; the selection itself may be null.
 */
package com.renvalio.checkout.customerdetails.view.events

import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection

data class SelectedPaymentSuccessCompose(
    val displayPaymentSelection: DisplayPaymentSelection?
) : CustomerDetailsEvent()
