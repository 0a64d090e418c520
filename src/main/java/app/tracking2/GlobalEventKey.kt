/*
 * Global event keys; GlobalComponentIdKey's string also appears in TrackingKey.
 */
package app.tracking2

sealed class GlobalEventKey(key: String) : NamedKey(key) {
    object GlobalComponentIdKey : GlobalEventKey("componentId")
    object GlobalEventNameKey : GlobalEventKey("eventGlobalName")
}
