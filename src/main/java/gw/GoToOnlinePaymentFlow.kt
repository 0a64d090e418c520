/*
 * Event bundling the PSP and polling URLs, the browser choice, an external-launch flag and a
 * payment id.
 */
package gw

import app.checkout.model2.OnlinePaymentBrowser

data class GoToOnlinePaymentFlow(
    val pspUrl: String,
    val pollingUrl: String,
    val browser: OnlinePaymentBrowser,
    val isExternalBrowserLaunch: Boolean,
    val paymentId: String
) : CustomerDetailsEvent()
