/*
 * Describes the customer details checkout screen and passes the PSP URL, order ID and payment
 * status under the same keys the Chrome tab payment destination uses.
 */
package app.checkout.navigation

import android.content.Context
import android.content.Intent
import app.navigation.Destination

/**
 * Unlike the Chrome tab destination, all three arguments must be given, though orderId and status
 * may be null.
 */
internal class CustomerDetailsDestination(
    private val pspUrl: String,
    private val orderId: String?,
    private val status: String?
) : Destination(authority = "checkout-customer-details") {

    override fun applyTo(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL", pspUrl)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID", orderId)
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS", status)
    }
}
