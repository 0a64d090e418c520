package com.renvalio.checkout.customerdetails.view.events

import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection

/**
 * The customer picked another payment method on the checkout screen.
 */
data class PaymentMethodChanged(
    val displayPaymentSelection: DisplayPaymentSelection
) : CustomerDetailsEvent()
