package app.notificationprefs.model

/**
 * The switches on the one app notification preferences screen.
 */
enum class NotificationSwitchType {
    EMAIL
}
