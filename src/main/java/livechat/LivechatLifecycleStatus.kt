/*
 * Statuses LiveChatViewModel sends to its listener on connection and session changes.
 */
package livechat

enum class LivechatLifecycleStatus {
    CONNECTED,
    STARTED,
    ENDED,
    DISCONNECTED
}
