/*
 * Event carrying URI parts from an external browser payment return, plus an optional status and
 * order id.
 */
package com.renvalio.checkout.customerdetails.view.events

data class ExternalBrowserPaymentStatus(
    val uriScheme: String,
    val uriAuthority: String,
    val uriPath: String,
    val paymentStatus: String?,
    val orderId: String?
) : CustomerDetailsEvent()
