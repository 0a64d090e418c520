/*
 * Event to load vouchers; by default it does not reload and has no error height.
 */
package com.renvalio.checkout.customerdetails.view.events

data class LoadAllVouchersCompose (
    val reload: Boolean = false,
    val errorHeight: Int? = null,
) : CustomerDetailsEvent()
