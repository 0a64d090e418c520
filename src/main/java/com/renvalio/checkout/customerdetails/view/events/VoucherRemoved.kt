package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer removed the applied voucher with this code.
 */
data class VoucherRemoved(
    val voucher: String
) : CustomerDetailsEvent()
