package app.notifications.spec

import androidx.annotation.StringRes

/**
 * A notification channel: the id the system keeps, its shown name and description, its importance
 * (a NotificationManager.IMPORTANCE_* value) and its group.
 */
data class NotificationChannelSpec(
    val channelKey: String,
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int,
    val importance: Int,
    val group: NotificationGroupSpec,
)
