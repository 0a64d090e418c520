/*
 * Reads the checkout dispatcher data from the activity's launching intent, returning null when
 * there are no extras or no EXTRA_DISPATCHER_PARAMS entry.
 */
package app.checkout.navigation

import android.app.Activity
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData

internal inline fun Activity.readDispatcherData(): CheckoutDispatcherData? {
    val extras = intent.extras
    // Checking for null extras first keeps the key lookup from running on a missing bundle.
    return if (extras != null && extras.containsKey("EXTRA_DISPATCHER_PARAMS")) {
        extras.getParcelable("EXTRA_DISPATCHER_PARAMS")
    } else {
        null
    }
}
