/*
 * Maps an order's status to a string resource and resolves it through the given context.
 */
package com.renvalio.helpcentre.model

import android.content.Context
import com.renvalio.helpcentre.R
import orders.Order
import orders.OrderStatus

/**
 * The texts that describe an order's status on the help centre's order card.
 */
class OrderWrapperResourceProvider {

    /**
     * OrderStatus.from turns the raw status into an enum constant, and the when picks one of five
     * texts. The three delivered-like states share one text, canceled and declined share another,
     * and the two on-the-way states share a third.
     */
    fun getStatusText(order: Order, context: Context): String =
        context.getString(
            when (OrderStatus.from(order.statusInfo.status)) {
                OrderStatus.DELIVERED,
                OrderStatus.COMPLETED,
                OrderStatus.ASSUMED_COMPLETED,
                -> R.string.help_order_status_delivered
                OrderStatus.CANCELED,
                OrderStatus.DECLINED,
                -> R.string.help_order_status_cancelled
                OrderStatus.ON_ITS_WAY,
                OrderStatus.DRIVER_AT_CUSTOMER,
                -> R.string.help_order_status_on_its_way
                // Any status not listed above, such as one added to OrderStatus later, falls
                // through to the in-progress text.
                OrderStatus.UNKNOWN -> R.string.help_order_status_unknown
                else -> R.string.help_order_status_in_progress
            },
        )
}
