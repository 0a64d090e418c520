/*
 * Order status snapshot combining flags, due-date strings, an estimated range, optional tracking
 * and notification records, and history and upcoming lists.
 */
package app.order2

/**
 * Dates stay plain strings here and are never parsed.
 */
data class StatusInfo(
    val isActive: Boolean,
    val isRecent: Boolean,
    val status: String,
    val timeZone: String,

    // Can be null
    val expectPreorderNotificationAt: String?,
    val initialDueDate: String?,
    val currentDueDate: String?,
    val finishedAt: String?,
    val isDelayed: Boolean,
    val delay: String,
    val estimatedCompletion: DateTimeRange?,
    val confidence: String,
    val tracking: TrackingInfo?,
    val history: List<StatusHistoryItem>,
    val upcoming: List<StatusUpcomingItem>,
    val notifications: NotificationsInfo?,
    val isDueDateDynamic: Boolean,
    val statusReason: String
)
