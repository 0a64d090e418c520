package app.notifications.model

/**
 * The key-value data of a received push message.
 */
data class PushPayload(val values: Map<String, String>)
