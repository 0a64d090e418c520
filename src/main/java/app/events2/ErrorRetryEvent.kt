/*
 * A search event wrapping the UI event to run again on retry.
 */
package app.events2

internal data class ErrorRetryEvent(val uiEvent: UiEvent) : SearchEvent()
