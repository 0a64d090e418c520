/*
 * Holds a status payload decoded with kotlinx.serialization, with nested response types for the
 * completion range, tracking, history, upcoming steps and notifications.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys still decode, and an absent flag reads the
 * same as false; the JSON key "value" fills status.
 */
@Serializable
data class StatusInfoResponse(
    val isActive: Boolean = false,
    val isRecent: Boolean = false,
    @SerialName("value")
    val status: String? = null,
    val timeZone: String? = null,
    val expectPreorderNotificationAt: String? = null,
    val initialDueDate: String? = null,
    val currentDueDate: String? = null,
    val finishedAt: String? = null,
    val isDelayed: Boolean = false,
    val delay: String = "",
    val estimatedCompletion: DateTimeRangeResponse? = null,
    val confidence: String? = null,
    val tracking: TrackingInfoResponse? = null,
    val history: List<StatusHistoryItemResponse>? = null,
    val upcoming: List<StatusUpcomingItemResponse>? = null,
    val notifications: NotificationsInfoResponse? = null,
    val isDueDateDynamic: Boolean = false,
    val statusReason: String? = null,
)
