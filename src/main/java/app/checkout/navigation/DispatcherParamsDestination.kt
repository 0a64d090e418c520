/*
 * Abstract base that writes its dispatcher data into the intent under the key that
 * readDispatcherData looks up.
 */
package app.checkout.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import app.navigation.Destination

internal abstract class DispatcherParamsDestination(authority: String, internal val params: CheckoutDispatcherData): Destination(authority) {
    override fun applyTo(context: Context, intent: Intent) {
        // The cast selects putExtra's Parcelable overload and throws if params does not implement
        // Parcelable.
        intent.putExtra("EXTRA_DISPATCHER_PARAMS", params as Parcelable)
    }
}
