/*
 * Holds an order's status snapshot as a serializable value: activity and delay flags, due and
 * finish dates as raw strings, an estimated completion range, tracking, history, upcoming steps
 * and notifications.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that lacks any key;
 * delay is the only text field that cannot be null.
 */
@Serializable
data class OrderDetailsStatusInfo(
    val isActive: Boolean = false,
    val isRecent: Boolean = false,
    val status: String? = null,
    val timeZone: String? = null,
    val expectPreorderNotificationAt: String? = null,
    val initialDueDate: String? = null,
    val currentDueDate: String? = null,
    val finishedAt: String? = null,
    val isDelayed: Boolean = false,
    val delay: String = "",
    val estimatedCompletion: OrderDetailsDateTimeRange? = null,
    val confidence: String? = null,
    val tracking: OrderDetailsTrackingInfo? = null,
    val history: List<OrderDetailsStatusHistoryItem>? = null,
    val upcoming: List<OrderDetailsStatusUpcomingItem>? = null,
    val notifications: OrderDetailsNotificationsInfo? = null,
    val isDueDateDynamic: Boolean = false,
    val statusReason: String? = null,
)
