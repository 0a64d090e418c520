/*
 * Describes the native payment screen for a Google Pay order. It writes the order ID, chosen time,
 * ASAP flag, Google Pay payment data, optional marketing opt-in and dispatcher data into the
 * intent.
 */
package app.checkout.navigation

import android.content.Context
import android.content.Intent
import com.google.android.gms.wallet.PaymentData
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import app.navigation.Destination

internal data class PayWithGoogleDestination(
    private val selectedTime: Long,
    private val orderId: String,
    private val orderAsap: Boolean,
    private val paymentData: PaymentData,
    private val hasOptedInToMarketing: Boolean?,
    private val dispatcherData: CheckoutDispatcherData
) : Destination("nativepay") {
    override fun applyTo(context: Context, intent: Intent) {
        with(intent) {
            // Uses the same key as the PayPal destination, which writes "PayPal" here; both use
            // the nativepay authority.
            putExtra("com.renvalio.app.extras.PAYMENT_TYPE", "GooglePay")
            putExtra("com.renvalio.app.extras.ORDER_ID", orderId)
            putExtra("com.renvalio.app.extras.EXTRA_SELECTED_TIME", selectedTime)
            putExtra("com.renvalio.app.extras.EXTRA_TIME_IS_ASAP", orderAsap)
            putExtra("com.renvalio.app.extras.EXTRA_GOOGLE_PAY_DATA", paymentData)
            // A null opt-in leaves the extra out entirely instead of storing null.
            hasOptedInToMarketing?.let {
                putExtra("com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING", it)
            }
            // Uses the same key that readDispatcherData reads.
            putExtra("EXTRA_DISPATCHER_PARAMS", dispatcherData)
        }
    }
}
