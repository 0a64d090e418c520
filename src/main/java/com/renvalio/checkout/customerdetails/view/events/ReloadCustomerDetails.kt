package com.renvalio.checkout.customerdetails.view.events

/**
 * The checkout is loaded again after an error.
 */
object ReloadCustomerDetails : CustomerDetailsEvent()
