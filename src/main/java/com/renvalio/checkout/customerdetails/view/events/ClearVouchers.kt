/*
 * Data-less singleton event asking for vouchers to be cleared.
 */
package com.renvalio.checkout.customerdetails.view.events

object ClearVouchers: CustomerDetailsEvent()
