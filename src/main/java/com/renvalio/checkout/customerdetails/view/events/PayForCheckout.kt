package com.renvalio.checkout.customerdetails.view.events

/**
 * The checkout is paid (POST .../payments).
 */
object PayForCheckout : CustomerDetailsEvent()
