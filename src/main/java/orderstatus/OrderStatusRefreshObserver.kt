/*
 * Ties the status refresh receiver to a lifecycle: on create it gives the receiver the listener
 * and registers it for the refresh action; on destroy it unregisters it and drops the listener.
 * onDestroy needs onCreate to have run first, since unregistering a receiver that was never
 * registered throws.
 */
package orderstatus

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class OrderStatusRefreshObserver(
    private val context: Context,
    private val orderStatusRefreshReceiver: OrderStatusRefreshReceiver,
    private val orderStatusRefreshListener: OrderStatusRefreshListener,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // The listener is set before registering, so a broadcast delivered right after
        // registration already has one.
        orderStatusRefreshReceiver.listener = orderStatusRefreshListener
        // RECEIVER_NOT_EXPORTED lets only this app's own broadcasts reach the receiver.
        ContextCompat.registerReceiver(
            context,
            orderStatusRefreshReceiver,
            IntentFilter(OrderStatusRefreshReceiver.ACTION_ORDER_STATUS_REFRESH),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        context.unregisterReceiver(orderStatusRefreshReceiver)
        // Clearing the listener keeps the receiver from holding it past the owner's end.
        orderStatusRefreshReceiver.listener = null
    }
}
