package app.notificationprefs.model

/**
 * The last toggled switch: its type, its new checked state, whether its save is running, and
 * whether the save failed. All null (and no error) when no switch is pending.
 */
data class NotificationSwitchState(
    val isEnabled: Boolean? = null,
    val isLoading: Boolean? = null,
    val switchType: NotificationSwitchType? = null,
    val isError: Boolean = false,
)
