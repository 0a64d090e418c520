/*
 * Describes the in-app web view payment screen and writes its PSP URL, polling URL, external
 * browser flag and payment ID into the intent.
 */
package app.checkout.navigation

import android.content.Context
import android.content.Intent
import app.navigation.Destination

/**
 * Unlike the Chrome tab and customer details destinations, every field here is non-null and has no
 * default.
 */
internal class WebViewPaymentDestination(
    private val pspUrl: String,
    private val pollingUrl: String,
    private val isExternalBrowserLaunch: Boolean,
    private val paymentId: String
) : Destination(authority = "checkout-initiate-payment-web-view") {

    override fun applyTo(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL", pspUrl)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_POLLING_URL", pollingUrl)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_IS_EXTERNAL_BROWSER_LAUNCH", isExternalBrowserLaunch)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID", paymentId)
    }
}
