package app.notifications.model

/**
 * A push token issued by the device's push service.
 */
data class PushToken(val token: String)
