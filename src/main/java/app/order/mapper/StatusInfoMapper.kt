/*
 * Converts the status info response into the domain model and normalises missing data. Null
 * strings become empty, null lists become empty lists, and optional nested objects are mapped only
 * when present, otherwise staying null. Date, flag and delay fields pass through unchanged.
 */
package app.order.mapper

import app.order2.StatusInfo
import com.renvalio.ordersapi.data.remote.model.StatusInfoResponse

class StatusInfoMapper(
    private val dateTimeRangeMapper: DateTimeRangeMapper,
    private val trackingInfoMapper: TrackingInfoMapper,
    private val statusHistoryItemMapper: StatusHistoryItemMapper,
    private val statusUpcomingItemMapper: StatusUpcomingItemMapper,
    private val notificationsInfoMapper: NotificationsInfoMapper,
) {
    fun toStatusInfo(input: StatusInfoResponse) = StatusInfo(
        isActive = input.isActive,
        isRecent = input.isRecent,
        status = input.status.orEmpty(),
        timeZone = input.timeZone.orEmpty(),
        expectPreorderNotificationAt = input.expectPreorderNotificationAt,
        initialDueDate = input.initialDueDate,
        currentDueDate = input.currentDueDate,
        finishedAt = input.finishedAt,
        isDelayed = input.isDelayed,
        delay = input.delay,
        estimatedCompletion = input.estimatedCompletion?.let { dateTimeRangeMapper.toDateTimeRange(it) },
        confidence = input.confidence.orEmpty(),
        tracking = input.tracking?.let { trackingInfoMapper.toTrackingInfo(it) },
        history = input.history?.map { statusHistoryItemMapper.toStatusHistoryItem(it) } ?: emptyList(),
        upcoming = input.upcoming?.map { statusUpcomingItemMapper.map(it) } ?: emptyList(),
        notifications = input.notifications?.let { notificationsInfoMapper.toNotificationsInfo(it) },
        isDueDateDynamic = input.isDueDateDynamic,
        statusReason = input.statusReason.orEmpty(),
    )
}
