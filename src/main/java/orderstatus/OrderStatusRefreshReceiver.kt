package orderstatus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the order status refresh broadcast sent when a status push arrives and passes the
 * order id and status on to the current listener.
 */
class OrderStatusRefreshReceiver : BroadcastReceiver() {

    var listener: OrderStatusRefreshListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        listener?.onOrderStatusChanged(
            intent.getStringExtra(EXTRA_ORDER_ID),
            intent.getStringExtra(EXTRA_STATUS),
        )
    }

    companion object {
        const val ACTION_ORDER_STATUS_REFRESH =
            "com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshReceiver.actions.ORDER_STATUS_REFRESH_ACTION"
        const val EXTRA_ORDER_ID = "orderId"
        const val EXTRA_STATUS = "status"
    }
}
