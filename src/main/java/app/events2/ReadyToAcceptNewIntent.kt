package app.events2

/**
 * Event used to track when the search intent is ready for further usage
 * @param isReady true if the search intent was consumed
 */
internal data class ReadyToAcceptNewIntent(val isReady: Boolean) : SearchEvent()
