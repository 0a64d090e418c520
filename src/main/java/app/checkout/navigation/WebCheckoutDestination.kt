/*
 * Describes a web checkout screen, with the UK authority by default. It puts the order ID and
 * marketing opt-in into the intent only when they are present, then always adds the dispatcher
 * data.
 */
package app.checkout.navigation

import android.content.Context
import android.content.Intent
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import app.navigation.Destination

/**
 * The class and its properties are open, so IntlWebCheckoutDestination can reuse applyTo under its
 * own authority.
 */
internal open class WebCheckoutDestination(
    internal open val orderId: String?,
    internal open val hasOptedInToMarketing: Boolean? = null,
    internal open val dispatcherData: CheckoutDispatcherData,
    authority: String = "uk-webcheckout"
) : Destination(authority) {
    override fun applyTo(context: Context, intent: Intent) {
        with(intent) {
            if (orderId != null) {
                putExtra("com.renvalio.app.extras.ORDER_ID", orderId)
            }
            if (hasOptedInToMarketing != null) {
                putExtra("com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING", hasOptedInToMarketing)
            }
            putExtra("EXTRA_DISPATCHER_PARAMS", dispatcherData)
        }
    }
}
