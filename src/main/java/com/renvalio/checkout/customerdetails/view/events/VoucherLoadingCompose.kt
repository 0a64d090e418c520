/*
 * Event reporting whether vouchers are currently loading or not.
 */
package com.renvalio.checkout.customerdetails.view.events

data class VoucherLoadingCompose (
    val isVoucherLoading: Boolean
) : CustomerDetailsEvent()
