package com.renvalio.checkout.customerdetails.view.events

/**
 * The delivery location was checked against the restaurant's.
 */
object RestaurantLocation : CustomerDetailsEvent()
