/*
 * Reads the checkout dispatcher data from the launching activity's intent extras, and throws when
 * that data was never put there.
 */
package app.checkout2

import android.app.Activity
import android.os.Parcelable
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData

object CheckoutDispatcherDataReader {
    @JvmStatic
    fun getCheckoutDispatcherData(activity: Activity): CheckoutDispatcherData {
        val extras = activity.intent.extras

        if (extras != null && extras.containsKey("EXTRA_DISPATCHER_PARAMS")) {
            // The cast throws if the value stored under this key is not a CheckoutDispatcherData.
            return extras.getParcelable<Parcelable>("EXTRA_DISPATCHER_PARAMS") as CheckoutDispatcherData
        } else {
            throw RuntimeException("You need to set checkout dispatcher data in your intent")
        }
    }
}
