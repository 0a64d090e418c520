/*
 * Builds a complete notification from a short one, keeping its type, visibility, dismiss handler
 * and resources, and adding three colours.
 */
package app.bottomsheet

import androidx.compose.ui.graphics.Color
import app.bottomsheet.OrderStackedNotificationsUiModel.NotificationUiModel.CompleteNotificationUiModel
import app.bottomsheet.OrderStackedNotificationsUiModel.NotificationUiModel.ShortNotificationUiModel

/**
 * Each Long is a packed ARGB value for Compose Color; for example, 0xFF000000 gives opaque black.
 */
fun ShortNotificationUiModel.toCompleteUiModel(
    backgroundColor: Long,
    iconTint: Long,
    contentColor: Long
): CompleteNotificationUiModel = CompleteNotificationUiModel(
    type,
    visible,
    dismiss,
    iconRes,
    textRes,
    Color(backgroundColor),
    Color(iconTint),
    Color(contentColor),
)
