/*
 * Turns an order's status into a due-time display string. The due date string is parsed to epoch
 * millis, then either an estimated start–end range or that single time is formatted in the zone
 * named by zoneIdSource.
 */
package order.status

import app.format.DateTimeFormatHelper
import app.order2.DateTimeRange
import app.order2.Order
import app.order2.StatusInfo
import date.parsing.SafeDateParser
import time.formatting.ZoneIdSource
import time.formatting.toEpochMillis

class DueDateFormatter(
  private val dateResolver: DateTimeFormatHelper,
  private var zoneIdSource: ZoneIdSource,
  private val safelyParseStringDateUseCase: SafeDateParser
) {

  private fun formatDate(currentDueDateEpoch: Long, timezone: String): String {
    return dateResolver.formatTime(currentDueDateEpoch, timezone)
  }

  private fun formatEstimatedRange(
    estimatedCompletion: DateTimeRange,
    timezone: String,
    currentDueDateEpoch: Long
  ): String {
    val estimatedStart = estimatedCompletion.start.toEpochMillis()
    val estimatedEnd = estimatedCompletion.end.toEpochMillis()
    // A range is shown only when both ends convert to non-zero millis. If either end is 0, the
    // parsed due date is shown instead, so a start of 0 with any end falls back.
    return if (estimatedStart != 0L && estimatedEnd != 0L) {
      // Both ends are formatted in the same zone and joined with an en dash.
      dateResolver.formatTime(estimatedStart, timezone) + " – " + dateResolver.formatTime(estimatedEnd, timezone)
    } else {
      formatDate(currentDueDateEpoch, timezone)
    }
  }

  fun formatForOrder(order: Order): String {
    return formatForStatus(order.statusInfo)
  }

  fun formatForStatus(statusInfo: StatusInfo): String {
    val timezone = zoneIdSource.zoneName()
    val currentDueDateEpoch = safelyParseStringDateUseCase.parse(statusInfo.currentDueDate)

    // A null estimatedCompletion skips the range and formats the due date directly.
    return statusInfo.estimatedCompletion?.let { formatEstimatedRange(it, timezone, currentDueDateEpoch) } ?: formatDate(currentDueDateEpoch, timezone)
  }
}
