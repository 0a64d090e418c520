package app.notifications.spec

import androidx.annotation.StringRes

/**
 * A notification channel group: the id the system keeps and its shown name.
 */
data class NotificationGroupSpec(
    val channelGroupKey: String,
    @StringRes val nameRes: Int,
)
