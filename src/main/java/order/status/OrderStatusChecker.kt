/*
 * Classifies order status strings into finished, cancelled-or-declined, active and completed
 * groups. Most checks go through OrderStatus.fromValue; isCancelledOrDeclined compares the raw
 * strings.
 */
package order.status

import app.display.OrderStatus
import app.display.OrderStatus.*

class OrderStatusChecker {

  // DECLINED and CANCELED count as finished but not as completed, so every completed status is
  // also finished.
  fun isFinished(statusName: String): Boolean {
    return when (OrderStatus.fromValue(statusName)) {
      DECLINED,
      CANCELED,
      ASSUMED_COMPLETED,
      COMPLETED,
      DELIVERED -> true
      else -> false
    }
  }

  fun isCancelledOrDeclined(statusName: String): Boolean {
    // Compares the string with each enum's value directly, without calling fromValue.
    return CANCELED.value == statusName || DECLINED.value == statusName
  }

  fun isActive(statusName: String): Boolean {
    // A new list is built on each call; any status not listed gives false.
    return listOf(
        AWAITING_PAYMENT,
        PROCESSING,
        ACCEPTED,
        ORDER_READY,
        DUE_DATE_CHANGED,
        DUE_DATE_DELAYED,
        ON_ITS_WAY,
        ASSIGNING_DRIVER,
        DRIVER_ASSIGNED,
        DRIVER_AT_RESTAURANT,
        DRIVER_AT_CUSTOMER,
        PRE_ORDER_PENDING).contains(OrderStatus.fromValue(statusName))
  }

  fun isCompleted(statusName: String): Boolean {
    return when (OrderStatus.fromValue(statusName)) {
      ASSUMED_COMPLETED,
      COMPLETED,
      DELIVERED -> true
      else -> false
    }
  }
}
