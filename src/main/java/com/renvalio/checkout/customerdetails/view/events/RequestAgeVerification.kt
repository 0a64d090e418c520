package com.renvalio.checkout.customerdetails.view.events

/**
 * The order needs the customer's age verified before it is placed.
 */
object RequestAgeVerification : CustomerDetailsEvent()
