package app.events2

/**
 * Event used to track when Chat Assistant is activated
 */
internal data class ChatAssistantActivated(val flag: Boolean) : SearchEvent()
