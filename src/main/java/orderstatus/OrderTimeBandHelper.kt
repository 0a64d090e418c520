package orderstatus

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import orders.Order

class OrderTimeBandHelper {

    /**
     * The expected time of an order still in progress, as "18:30 - 18:45", or only the status
     * time when the order has no due window.
     */
    fun getTimeBand(order: Order): String {
        val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        val from = order.statusInfo.dueDateFrom ?: return formatter.format(order.statusInfo.date)
        val to = order.statusInfo.dueDateTo ?: return formatter.format(from)
        return "${formatter.format(from)} - ${formatter.format(to)}"
    }
}
