package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer typed a voucher code; not applied yet.
 */
data class VoucherEntered(
    val voucher: String
) : CustomerDetailsEvent()
