package chat

import app.crashreport.DebugLog

/**
 * Takes the chat's events and writes each to the app's log.
 */
class ChatStore {

    fun onEvent(event: ChatEvent) {
        DebugLog.logVerbose("Assistant chat: $event")
    }
}
