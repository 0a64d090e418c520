/*
 * Event to apply a voucher code, recording which VoucherSource triggered it.
 */
package com.renvalio.checkout.customerdetails.view.events

data class ApplyVoucherCompose (
    val voucher: String,
    val source: VoucherSource
) : CustomerDetailsEvent()
