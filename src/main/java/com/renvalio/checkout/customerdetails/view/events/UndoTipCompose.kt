/*
 * Event to undo a tip, carrying the initial tipping amount.
 */
package com.renvalio.checkout.customerdetails.view.events

data class UndoTipCompose (
    val tippingAmountInitial: Double,
) : CustomerDetailsEvent()
