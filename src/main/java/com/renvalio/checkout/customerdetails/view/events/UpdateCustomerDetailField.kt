/*
 * Event setting one customer details field to a new string value.
 */
package com.renvalio.checkout.customerdetails.view.events

import gw.CustomerDetailsField

data class UpdateCustomerDetailField (
    val customerDetailsField: CustomerDetailsField,
    val value: String
) : CustomerDetailsEvent()
