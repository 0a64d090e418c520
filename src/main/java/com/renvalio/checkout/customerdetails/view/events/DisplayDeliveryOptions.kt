package com.renvalio.checkout.customerdetails.view.events

import com.renvalio.checkout.customerdetails.model.DeliveryOptions

/**
 * The free delivery option to show at checkout, or Hide.
 */
data class DisplayDeliveryOptions(
    val deliveryOptions: DeliveryOptions
) : CustomerDetailsEvent()
