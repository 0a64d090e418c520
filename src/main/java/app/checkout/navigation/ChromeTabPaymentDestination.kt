/*
 * Describes the Chrome custom tab payment screen and writes its PSP URL, order ID and status into
 * the intent as extras.
 */
package app.checkout.navigation

import android.content.Context
import android.content.Intent
import app.navigation.Destination

internal class ChromeTabPaymentDestination(
    private val pspUrl: String = "",
    private val orderId: String? = "",
    private val status: String? = ""
) : Destination(authority = "checkout-initiate-payment-chrome-tab") {

    /**
     * A null orderId or status is still put, so the key is present with a null value; the defaults
     * are empty strings, not null.
     */
    override fun applyTo(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL", pspUrl)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID", orderId)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS", status)
    }
}
