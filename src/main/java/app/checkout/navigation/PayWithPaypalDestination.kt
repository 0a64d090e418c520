/*
 * Describes the native payment screen for a PayPal order. It writes the order and timing fields,
 * the client token, the user's address, name and phone number, an optional marketing opt-in and
 * the dispatcher data into the intent.
 */
package app.checkout.navigation

import android.content.Context
import android.content.Intent
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import app.navigation.Destination

internal data class PayWithPaypalDestination(
    private val selectedTime: Long,
    private val orderId: String,
    private val orderAsap: Boolean,
    private val clientToken: String,
    private val userAddressLine1: String,
    private val userAddressLine2: String?,
    private val userAddressPostcode: String,
    private val userAddressCity: String,
    private val userName: String,
    private val userPhoneNumber: String,
    private val hasOptedInToMarketing: Boolean?,
    private val dispatcherData: CheckoutDispatcherData
) : Destination("nativepay") {
    override fun applyTo(context: Context, intent: Intent) {
        with(intent) {
            // The payment type, order ID, time, ASAP, opt-in and dispatcher keys are the same as
            // in the Google Pay destination; only the payment type value differs.
            putExtra("com.renvalio.app.extras.PAYMENT_TYPE", "PayPal")
            putExtra("com.renvalio.app.extras.ORDER_ID", orderId)
            putExtra("com.renvalio.app.extras.EXTRA_SELECTED_TIME", selectedTime)
            putExtra("com.renvalio.app.extras.EXTRA_TIME_IS_ASAP", orderAsap)

            putExtra("com.renvalio.app.extras.CLIENT_TOKEN", clientToken)

            putExtra("com.renvalio.app.extras.USER_ADDRESS_LINE1", userAddressLine1)
            // The nullable second address line is put even when null, unlike the opt-in below,
            // which is skipped when null.
            putExtra("com.renvalio.app.extras.USER_ADDRESS_LINE2", userAddressLine2)
            putExtra("com.renvalio.app.extras.USER_ADDRESS_POSTCODE", userAddressPostcode)
            putExtra("com.renvalio.app.extras.USER_ADDRESS_CITY", userAddressCity)
            putExtra("com.renvalio.app.extras.USER_NAME", userName)
            putExtra("com.renvalio.app.extras.USER_PHONE_NUMBER", userPhoneNumber)
            hasOptedInToMarketing?.let {
                putExtra("com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING", it)
            }
            // Written last, under the key that readDispatcherData reads.
            putExtra("EXTRA_DISPATCHER_PARAMS", dispatcherData)
        }
    }
}
